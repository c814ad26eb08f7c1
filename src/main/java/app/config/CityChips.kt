/*
 * Models a feed item with an id, an optional title and a list of cities, with equals and hashCode
 * over all three fields so items with equal contents compare and hash alike.
 */
package app.config

class CityChips(
    override val id: String,
    val title: String?,
    val cities: List<*>
) : FeedItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CityChips) return false

        if (id != other.id) return false
        if (title != other.title) return false
        // Lists compare element by element in order, so the same cities in a different order make
        // two items unequal.
        if (cities != other.cities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + cities.hashCode()
        return result
    }

    override fun toString(): String {
        return "CityChips(id=$id, title=$title, cities=$cities)"
    }
}
