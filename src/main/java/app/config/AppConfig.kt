package app.config

// Data model for remote JSON-driven UI configuration. Every field has a
// default value.

data class AppConfig(
    val version: Int = 0,
    val flags: Map<String, Boolean> = emptyMap(),
    val accent: Long? = null,
    val accentDark: Long? = null,
    val texts: Map<String, LocalizedText> = emptyMap(),
    val sections: List<FeedItem> = emptyList(),
    val update: UpdatePolicy = UpdatePolicy(),
    val maintenance: Maintenance = Maintenance(),
)
