/*
 * Lays out the attendance screen as a tab row above the selected tab's content, inside the given
 * padding. selectedTab is the one index that both the tab row and the content switch read. uiState
 * and historyState are passed as State objects and read during composition, so a change to either
 * recomposes this screen.
 */
package app.attendance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.library.ScreenHeaderComposable
import app.ui.theme.AppColors

class AttendanceTabsScreen(
    val viewModel: AttendanceViewModel,
    val token: String,
    val selectedTab: MutableIntState,
    val uiState: State<UiState>,
    val historyState: State<HistoryState>,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            TabRow(
                selectedTabIndex = selectedTab.intValue,
                containerColor = AppColors.TabRowContainer,
                tabs = { ScreenHeaderComposable(selectedTab, 4).invoke(currentComposer, 0) },
            )

            // Index 0 shows the scan content and index 1 the records; any other index leaves only
            // the tab row.
            when (selectedTab.intValue) {
                0 -> ScanStateContent(uiState = uiState.value, vm = viewModel, token = token)
                1 -> RecordsState(historyState = historyState.value)
            }
        }
    }
}
