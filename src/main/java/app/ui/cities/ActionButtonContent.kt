/*
 * Provides one Compose row slot as a plain function object: invoke hands the composer and change
 * flags to composeWith, which runs Content in the given RowScope. The type of content depends on
 * kind, so each kind must be paired with its matching value or the cast fails.
 */
package app.ui.cities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import com.teltara.studentapp.core.models.Membership

@Suppress("UNCHECKED_CAST")
class ActionButtonContent(private val kind: Int, private val isPaying: Boolean, val content: Any) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composeWith(composer, changed) { with(scope) { Content() } }

    // kind 0 is the top bar action, any other kind the text of the online pay button
    @Composable
    fun RowScope.Content() {
        when (kind) {
            0 -> topAppBarAction()
            else -> payButtonText()
        }
    }

    @Composable
    fun RowScope.payButtonText() {
        // Membership is cast only when not paying. dueAmount is cut by toInt, so 499.9 shows as
        // ₹499.
        Text(
            if (isPaying) "Payment ho rahi hai…" else "₹${(content as Membership).dueAmount.toInt()} online pay karein"
        )
    }

    @Composable
    fun RowScope.topAppBarAction() {
        // When isPaying is false the slot stays empty. When it is true, content must be a () ->
        // Unit.
        if (isPaying) {
            TextButton(onClick = content as () -> Unit, content = SearchComposables.actionLabel)
        }
    }
}
