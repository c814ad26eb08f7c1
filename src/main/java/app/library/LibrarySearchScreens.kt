package app.library

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.main.ScreenContent
import app.main.composeWith
import app.navigation.NavActionLambda
import app.ui.library.LibraryViewModel
import app.ui.library.SuccessState
import app.ui.library.render

/** The library search screen, in the compiled-call form that app.main.ComposeLambdaWrapper (case 11) calls. */
object LibrarySearchScreens {
    fun LibraryScreen(city: String, onBack: NavActionLambda, viewModel: LibraryViewModel, composer: Composer, changed: Int) =
        composeWith(composer, changed) { LibrarySearchScreen(city, onBack, viewModel) }
}

/**
 * The search bar (app.main.ScreenContent kind 3) loads [city]'s libraries for the typed query into [viewModel];
 * the cards below list them. Back goes through [onBack]; the screen is handed no action that opens a library.
 */
@Composable
private fun LibrarySearchScreen(city: String, onBack: NavActionLambda, viewModel: LibraryViewModel) {
    val query = remember { mutableStateOf("") }
    val state by viewModel.libraries.collectAsState()
    BackHandler(onBack = onBack)
    Scaffold(topBar = { ScreenContent(query, viewModel, city).invoke(currentComposer, 0) }) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            items((state as? SuccessState)?.libraries.orEmpty()) { render(it) {} }
        }
    }
}
