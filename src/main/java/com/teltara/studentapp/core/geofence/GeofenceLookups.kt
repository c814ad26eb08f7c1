package com.teltara.studentapp.core.geofence

import app.network.LibraryApi
import com.teltara.studentapp.core.models.Membership
import com.teltara.studentapp.core.models.MembershipsResponse
import geofence.LibraryGeofence
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * The boot receiver's two look-ups, read from the student's memberships (api/v1/me/memberships):
 * the first active membership is the home library, and the active memberships' libraries with
 * coordinates are the places to fence.
 */
class LookupResponse<T>(val data: T)

class StudentProfile(val affiliationStatus: String?, val homeLibrary: Membership?)

suspend fun LibraryApi.getStudentProfile(authorization: String): Response<LookupResponse<StudentProfile>> =
    fetchMemberships(authorization).lookup { memberships ->
        val home = memberships.firstOrNull { it.status == "active" }
        StudentProfile(home?.status ?: memberships.firstOrNull()?.status, home)
    }

suspend fun LibraryApi.getLibrariesLocations(authorization: String): Response<LookupResponse<List<LibraryGeofence>>> =
    fetchMemberships(authorization).lookup { memberships ->
        memberships.filter { it.status == "active" && it.libraryLat != null && it.libraryLng != null }
            .map { LibraryGeofence(it.libraryId, it.libraryLat!!, it.libraryLng!!) }
    }

private fun <T> Response<MembershipsResponse>.lookup(
    read: (List<Membership>) -> T,
): Response<LookupResponse<T>> =
    if (isSuccessful) Response.success(LookupResponse(read(body()?.memberships.orEmpty())), raw())
    else Response.error(errorBody() ?: "".toResponseBody(), raw())
