/*
 * A suspend action that shares the page's library and rating through PageActions.sharePage, then
 * sets the sharing state to false.
 */
package app.ui.library

import android.content.Context
import androidx.compose.runtime.MutableState
import app.pages.PageActions
import kotlinx.coroutines.CoroutineScope

class SharePageAction(private val context: Context, private val pageState: LibraryPageState, private val sharing: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    PageActions.sharePage(
            context,
            pageState.page.library,
            pageState.page.rating
    )
    // This is reset only after sharing has returned.
    sharing.value = false
  }
}
