package app.attendance

import androidx.compose.runtime.MutableIntState

/**
 * Implements () -> Unit so an instance can be passed wherever a click callback is expected.
 */
class SelectTabAction(val selectedTab: MutableIntState, val index: Int) : () -> Unit {

    override fun invoke() {
        // Index 0 selects the first tab, anything else selects the second one.
        selectedTab.intValue = when (index) {
            0 -> 0
            else -> 1
        }
    }
}
