package app.topbar

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.ImeAction
import app.main.ActionCallbackLambda
import app.ui.library.LibraryViewModel

/**
 * Title slot of the library search bar (ScreenContent kind 3): a one-line field over [query]. The
 * keyboard's search action reloads [viewModel]'s libraries with the query of that moment
 * (ActionCallbackLambda case 10), [extra] going along with the request.
 */
class TopBarTitle(private val query: MutableState<String>, private val viewModel: LibraryViewModel, private val extra: String?) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val onSearch = remember(viewModel, extra) { ActionCallbackLambda(viewModel, extra, query, 10) }
        TextField(
            value = query.value,
            onValueChange = { query.value = it },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        )
    }
}
