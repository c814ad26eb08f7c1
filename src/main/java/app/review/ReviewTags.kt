/*
 * Holds the fixed review tags as key-to-label pairs and builds hashtag-style labels for them.
 */
package app.review

// ── Review tags (localized Hinglish) ────────────────────────────────────
object ReviewTags {
@JvmField val tagOptions = listOf(
    "shant_mahaul" to "Shant mahaul",
    "saaf_safai" to "Saaf safai",
    "fast_wifi" to "Fast WiFi",
    "achhi_light" to "Achhi light",
    "comfortable_seat" to "Comfortable seat",
    "helpful_staff" to "Helpful staff",
    "safe" to "Safe",
    "value_for_money" to "Value for money",
)

/**
 * Lookup map built from tagOptions for tagLabel.
 */
val tagLabels: Map<String, String> = tagOptions.toMap()

/**
 * "fast_wifi" becomes "#FastWiFi", and an unknown "quiet_room" becomes "#QuietRoom".
 */
@JvmStatic fun tagLabel(key: String): String =
    "#" + (tagLabels[key] ?: key.replace('_', ' '))
        .split(' ')
        .joinToString("") { it.replaceFirstChar { c -> c.uppercaseChar() } }
}
