/*
 * Gson-mapped library page that bundles the library with its rating, tags, shifts, team, offers,
 * posts, optional AI summary and viewer data.
 */
package com.teltara.studentapp.core.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every field except library has a default, so a page can be built from the library alone.
 */
data class LibraryPage(
    val library: PageLibrary,
    val rating: PageRating = PageRating(),
    val tags: List<TagCount> = emptyList(),
    val shifts: List<PageShift> = emptyList(),
    val team: List<TeamMember> = emptyList(),
    val offers: List<Offer> = emptyList(),
    val posts: PostsPage = PostsPage(),
    @SerializedName("ai_summary") val aiSummary: AiSummary? = null,
    @SerializedName("day_pass_available") val dayPassAvailable: Boolean = false,
    // Layout blocks are kept as raw JSON objects.
    val layout: List<JsonObject> = emptyList(),
    val viewer: PageViewer = PageViewer(),
)
