/*
 * Turns a JSON config string into an AppConfig. It reads flags, theme accents, localized texts,
 * home sections, update policy and maintenance state from a "config" object, or from the root when
 * that wrapper is absent. Lookups go through small Gson tree helpers that return null for missing,
 * mistyped or blank values, and each home section is built inside runCatching, so a malformed
 * entry is dropped while the rest survive. The parser holds no mutable state. Only text that is
 * not a JSON object makes the whole call throw.
 */
package app.config

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.regex.Pattern

/**
 * Lenient JSON → [AppConfig] parser built on Gson's tree model. Malformed flags, texts and
 * home sections are skipped instead of failing the whole parse.
 */
internal object AppConfigParser {

    /**
     * Accepted sort values for a libraries_rail section; any other or missing value falls back to
     * "recommended".
     */
    private val VALID_SORTS = setOf("recommended", "new", "top_rated")

    fun parse(json: String): AppConfig {
        val root = JsonParser.parseString(json).asJsonObject
        // A missing or non-numeric version becomes 0.
        val version = root.int("version") ?: 0
        // Falling back to the root lets both wrapped and flat layouts parse with the same code.
        val config = root.obj("config") ?: root

        // Each flag entry whose asBoolean conversion throws is skipped on its own. This path does
        // not apply the bool helper's boolean-only check.
        val flags = config.obj("flags")?.let { f ->
            f.entrySet().mapNotNull { (k, v) -> runCatching { k to v.asBoolean }.getOrNull() }
                .toMap()
        } ?: emptyMap()

        // An accent that is not exactly #RRGGBB yields null instead of failing the parse.
        val themeAccent = config.obj("theme")?.str("accent")?.let { parseColor(it) }
        val themeAccentDark = config.obj("theme")?.str("accent_dark")?.let { parseColor(it) }

        val texts = config.obj("texts")?.let { t ->
            t.entrySet().mapNotNull { (k, v) ->
                val o = v as? JsonObject ?: return@mapNotNull null
                // Entries whose value is not an object are skipped. Blank or missing en and hi
                // become null through str.
                k to LocalizedText(en = o.str("en"), hi = o.str("hi"))
            }.toMap()
        } ?: emptyMap()

        val sections = mutableListOf<FeedItem>()
        config.obj("home")?.arr("sections")?.forEach { el ->
            val obj = el as? JsonObject ?: return@forEach
            // Only an explicit false hides a section, so a missing "visible" key shows it.
            if (obj.bool("visible") == false) return@forEach
            val id = obj.str("id") ?: return@forEach
            val type = obj.str("type") ?: return@forEach
            // Unknown types, exceptions and required fields that are missing or empty (rail title,
            // promo title, notice text, chip or banner lists) all produce null through
            // return@runCatching. Numbers are clamped: a rail limit of 50 becomes 20 and a missing
            // one becomes 10, while a spacer height of 2 becomes 4.
            val section: FeedItem? = runCatching {
                when (type) {
                    "header" -> Header(id, obj.str("greeting"))
                    "search" -> SearchBar(id, obj.str("placeholder"))
                    "city_chips" -> CityChips(
                        id = id,
                        title = obj.str("title"),
                        cities = (obj.arr("cities")?.mapNotNull { runCatching { it.asString }.getOrNull() } ?: emptyList())
                            .ifEmpty { return@runCatching null },
                    )
                    "category_chips" ->
                        CategoryChipsSection(
                            id = id,
                            items = (obj.arr("items") ?: return@runCatching null)
                                .mapNotNull { item -> (item as? JsonObject)?.let(AppConfigParser::parseCategoryChip) }
                                // Duplicate ids are dropped; the first one wins.
                                .distinctBy { it.id }
                                .ifEmpty { return@runCatching null },
                        )
                    "libraries_rail" -> LibrariesRailSection(
                        id = id,
                        title = obj.str("title") ?: return@runCatching null,
                        sort = obj.str("sort")?.takeIf { it in VALID_SORTS } ?: "recommended",
                        limit = (obj.int("limit") ?: 10).coerceIn(3, 20),
                    )
                    "libraries_list" -> LibrariesListSection(
                        id = id,
                        title = obj.str("title"),
                        sortDefault = obj.str("sort") ?: "newest",
                    )
                    "promo_card" -> PromoCard(
                        id = id,
                        title = obj.str("title") ?: return@runCatching null,
                        body = obj.str("body"),
                        image = obj.str("image"),
                        cta = obj.str("cta"),
                        link = obj.str("link"),
                    )
                    "banner_carousel" -> BannerCarouselSection(
                        id = id,
                        autoScrollMs = obj.int("auto_scroll_ms") ?: 4000,
                        banners = (obj.arr("banners") ?: return@runCatching null)
                            .mapNotNull { b ->
                                (b as? JsonObject)?.let { o ->
                                    Banner(
                                        image = o.str("image") ?: return@let null,
                                        title = o.str("title"),
                                        link = o.str("link"),
                                    )
                                }
                            }.ifEmpty { return@runCatching null },
                    )
                    "notice" -> NoticeSection(
                        id = id,
                        text = obj.str("text") ?: return@runCatching null,
                        isWarning = obj.str("tone") == "warning",
                    )
                    "spacer" -> SpacerItem(id = id, height = (obj.int("height") ?: 16).coerceIn(4, 64))
                    else -> null
                }
            }.getOrNull()
            // Sections that survive keep their JSON order.
            if (section != null) sections += section
        }

        // A missing update object gives UpdatePolicy defaults, and missing version codes inside it
        // become 0.
        val update = config.obj("update")?.let { u ->
            UpdatePolicy(
                latestVersionCode = u.int("latest_version_code") ?: 0,
                minVersionCode = u.int("min_version_code") ?: 0,
                apkUrl = u.str("apk_url"),
                message = u.str("message"),
            )
        } ?: UpdatePolicy()

        // Maintenance stays off unless "enabled" is a real boolean true.
        val maintenance = config.obj("maintenance")?.let { m ->
            Maintenance(enabled = m.bool("enabled") ?: false, message = m.str("message"))
        } ?: Maintenance()

        return AppConfig(
            version = version,
            flags = flags,
            accent = themeAccent,
            accentDark = themeAccentDark,
            texts = texts,
            sections = sections,
            update = update,
            maintenance = maintenance,
        )
    }

    /**
     * Returns null without id or label. A missing filter object yields empty facilities, false
     * booleans and null gender and sort. Gender is kept only when it is "girls" or "boys".
     */
    private fun parseCategoryChip(obj: JsonObject): CategoryChip? {
        val id = obj.str("id") ?: return null
        val f = obj.obj("filter")
        return CategoryChip(
            id = id,
            label = obj.str("label") ?: return null,
            icon = obj.str("icon"),
            filter = ChipFilter(
                facilities = f?.arr("facilities")
                    ?.mapNotNull { runCatching { it.asString }.getOrNull() } ?: emptyList(),
                is24x7 = f?.bool("is_24x7") == true,
                gender = f?.str("gender")?.takeIf { it == "girls" || it == "boys" },
                hasRooms = f?.bool("has_rooms") == true,
                nearby = f?.bool("nearby") == true,
                sort = f?.str("sort"),
            ),
        )
    }

    /**
     * Accepts only '#' followed by six hex digits, so toLong below cannot throw.
     */
    private fun parseColor(value: String): Long? {
        if (!Pattern.compile("^#[0-9a-fA-F]{6}$").matcher(value).matches()) return null
        // For example, "#1A2B3C" parses to 0x1A2B3C, and OR-ing it with 0xFF000000 gives
        // 0xFF1A2B3C, an opaque ARGB value.
        val rgb = value.substring(1).toLong(16)
        return (0xFF000000L or rgb)
    }

    // --- Gson tree helpers: missing or mismatched values come back as null ---
    private fun JsonObject.obj(name: String): JsonObject? =
        this[name] as? JsonObject

    private fun JsonObject.arr(name: String): JsonArray? =
        this[name] as? JsonArray

    /**
     * A numeric or boolean primitive comes back as its text. Blank strings count as missing.
     */
    private fun JsonObject.str(name: String): String? =
        this[name]?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    /**
     * runCatching turns a non-numeric string such as "abc" into null, while a numeric string such
     * as "12" still yields 12.
     */
    private fun JsonObject.int(name: String): Int? =
        runCatching { this[name]?.takeIf { it.isJsonPrimitive }?.asInt }.getOrNull()

    /**
     * Only real boolean primitives count, so the string "true" gives null rather than true.
     */
    private fun JsonObject.bool(name: String): Boolean? =
        runCatching { this[name]?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean }.getOrNull()
}
