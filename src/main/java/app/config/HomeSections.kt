package app.config

/** One home section of the remote config; [key] is its id under the name some callers read. */
interface FeedItem {
    val id: String
    val key: String get() = id
}

typealias SearchBar = Search
typealias SearchSection = Search
typealias HeaderSection = Header
typealias SpacerItem = Spacer
typealias CategoryChipItem = CategoryChip

val Header.title: String? get() = greeting
val CategoryChip.key: String get() = id
val CategoryChip.title: String get() = label

data class CategoryChipsSection(override val id: String, val items: List<CategoryChip>) : FeedItem {
    val chips: List<CategoryChip> get() = items
}

/** [limit] caps the cards of the rail; callers read it as priority. */
data class LibrariesRailSection(
    override val id: String,
    val title: String,
    val sort: String,
    val limit: Int,
) : FeedItem {
    val priority: Int get() = limit
}

data class LibrariesListSection(override val id: String, val title: String?, val sortDefault: String) : FeedItem {
    val sortOrder: String get() = sortDefault
}

data class BannerCarouselSection(override val id: String, val autoScrollMs: Int, val banners: List<Banner>) : FeedItem {
    val items: List<Banner> get() = banners
    val interval: Long get() = autoScrollMs.toLong()
}

data class NoticeSection(override val id: String, val text: String, val isWarning: Boolean) : FeedItem

/** The home files' names for [getLocalizedText]. */
@androidx.compose.runtime.Composable
fun localizedString(key: String, fallback: String): String = getLocalizedText(key, fallback)

@androidx.compose.runtime.Composable
fun configString(key: String, fallback: String): String = getLocalizedText(key, fallback)
