package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.main.composeWith

/** Text-button labels of the library page, built once and shared, as the Java button contents read them. */
object LoadMembershipLabels {
    // A plain (RowScope, Composer, Int) function: a composable lambda here would itself be a ComposableLambda, which
    // the wrapping ComposableLambda can't call with three arguments.
    private val loadMembershipLabel: (RowScope, Composer, Int) -> Unit = { _, composer, changed -> composeWith(composer, changed) { Text("Membership load karein") } }

    @JvmField
    val switchableButtonLabel: ComposableLambda = composableLambdaInstance(-1520718035, false, loadMembershipLabel)

    @JvmField
    val actionButtonLabel: ComposableLambda = composableLambdaInstance(-1417735187, false, loadMembershipLabel)
}
