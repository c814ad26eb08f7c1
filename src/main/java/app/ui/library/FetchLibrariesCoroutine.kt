package app.ui.library

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The block LibraryViewModel launches for one load: runs [LibraryListLoader] in its scope. */
class FetchLibrariesCoroutine(
    private val query: String?,
    private val city: String?,
    private val sort: String?,
    private val repository: LibraryViewModel,
    private val token: String?,
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        with(LibraryListLoader(query, city, sort, repository, token, page)) { scope.invoke() }
}
