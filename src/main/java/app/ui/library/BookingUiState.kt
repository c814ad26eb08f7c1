package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Text-button labels of the library page, built once and shared, as the Java button contents read them. */
object BookingUiState {
    private val loadMembershipLabel: @Composable RowScope.() -> Unit = { Text("Membership load karein") }

    @JvmField
    val switchableButtonLabel: ComposableLambda = composableLambdaInstance(-1520718035, false, loadMembershipLabel)

    @JvmField
    val actionButtonLabel: ComposableLambda = composableLambdaInstance(-1417735187, false, loadMembershipLabel)
}
