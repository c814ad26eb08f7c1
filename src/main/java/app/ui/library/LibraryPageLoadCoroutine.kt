package app.ui.library

import app.cache.CacheStore
import app.util4.toUserMessage
import com.teltara.studentapp.core.models.LibraryPage
import com.teltara.studentapp.core.models.PageViewer
import com.teltara.studentapp.core.models.ReviewsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Library page aur reviews pehle cache se dikhata hai, fir dono network se parallel laakar
 * cache aur state update karta hai.
 */
internal suspend fun loadLibraryPage(
    scope: CoroutineScope,
    libraryId: Int,
    vm: SearchViewModel,
    token: String?,
) {
    // These keys must match the putCached keys below.
    val cachedPage = CacheStore.getCached<LibraryPage>("library_page:$libraryId", LibraryPage::class.java)?.value
    val cachedReviews: ReviewsResponse =
        CacheStore.getCached<ReviewsResponse>("reviews:$libraryId", ReviewsResponse::class.java)?.value
            ?: ReviewsResponse(emptyList())

    // State me isi library ka page na ho to cached copy (ya khaali state) turant dikhao.
    if (vm.resultsSource.value !is LibraryPageState || (vm.resultsSource.value as LibraryPageState).page.library.id != libraryId) {
        vm.resultsSource.value = if (cachedPage != null) {
            LibraryPageState(cachedPage, cachedReviews, fromCache = true)
        } else IdleSearchState.INSTANCE
    }
    val auth = token?.let { "Bearer $it" }
    try {
        // Both requests start before either is awaited, so they run concurrently.
        val pageDeferred = scope.async { vm.api.fetchLibraryPage(libraryId, auth) }
        // reviews fail ho to bhi page load ho, isliye reviews ki failure null ban jaati hai.
        val reviewsDeferred = scope.async { runCatching { vm.api.fetchReviewsByLibrary(libraryId, auth, null) }.getOrNull() }
        // A page request that throws goes to the catch below.
        val res = pageDeferred.await()
        val reviewsRes = reviewsDeferred.await()
        val page = res.body()
        if (!res.isSuccessful || page == null) {
            // page nahi mila -> cached copy na ho tabhi error dikhao.
            if (cachedPage == null) vm.resultsSource.value = ErrorState(
                if (res.code() == 404) "Ye library abhi uplabdh nahi hai"
                else "Library nahi mili (${res.code()})",
            )
            // The cached copy, if any, stays on screen.
            return
        }
        // reviews na mile to cached reviews hi rakho.
        val reviews = if (reviewsRes?.isSuccessful == true) reviewsRes.body() ?: cachedReviews
            else cachedReviews
        // viewer default karke aur reviews bina pagination ke cache me rakho.
        CacheStore.putCached("library_page:$libraryId", page.copy(viewer = PageViewer()))
        CacheStore.putCached("reviews:$libraryId", reviews)
        // Pehle chuna tag filter naye state pe dobara lagao.
        val alreadyFiltering = (vm.resultsSource.value as? LibraryPageState)?.selectedTag
        vm.resultsSource.value = LibraryPageState(page = page, reviews = reviews)
        alreadyFiltering?.let { vm.applyFilter(token, libraryId, it) }
    } catch (e: Exception) {
        // Cancellation aage jaane do; cached copy na ho tabhi error dikhao.
        if (e is kotlinx.coroutines.CancellationException) throw e
        if (cachedPage == null) vm.resultsSource.value = ErrorState(e.toUserMessage())
    }
}
