package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The dialog button labels under the names ButtonComposables wraps them by, in TextButtonLabel's order. */
internal object ButtonLabels {
    @JvmField val confirm = label(TextButtonLabel.labelOne)
    @JvmField val cancel = label(TextButtonLabel.labelTwo)
    @JvmField val retry = label(TextButtonLabel.labelThree)
    @JvmField val dismiss = label(TextButtonLabel.labelFour)
    @JvmField val tertiary = label(TextButtonLabel.labelFive)
    @JvmField val neutral = label(TextButtonLabel.labelSix)
}

/**
 * [content] as the plain (row scope, composer, changed) function ButtonComposables wraps: the
 * wrapper calls its block as a three-argument function, which a composable lambda value is not.
 */
private fun label(content: @Composable RowScope.() -> Unit): (RowScope, Composer, Int) -> Unit =
    { scope, composer, changed -> composeWith(composer, changed) { scope.content() } }
