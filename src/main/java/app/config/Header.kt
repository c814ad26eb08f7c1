/*
 * Models a feed item holding an id and an optional greeting, with equals and hashCode over both
 * fields so items with equal contents match.
 */
package app.config

class Header(
    override val id: String,
    val greeting: String?
) : FeedItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header) return false

        if (id != other.id) return false
        if (greeting != other.greeting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null greeting hashes as 0.
        result = 31 * result + (greeting?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Header(id=$id, greeting=$greeting)"
    }
}
