package app.network

import com.teltara.studentapp.core.models.LibraryListResponse
import retrofit2.Response

/**
 * searchLibraries with the defaults LibraryQueryDefaults spells out: no token, query or filters,
 * page 1, 20 a page. Callers name the query `search` and the facilities `tags`.
 */
suspend fun LibraryApi.fetchLibraries(
    authorization: String? = null,
    search: String? = null,
    city: String? = null,
    sort: String? = null,
    page: Int = 1,
    limit: Int = 20,
    tags: String? = null,
    is24x7: String? = null,
    gender: String? = null,
    hasRooms: String? = null,
): Response<LibraryListResponse> =
    searchLibraries(authorization, city, search, sort, page, limit, tags, is24x7, gender, hasRooms)
