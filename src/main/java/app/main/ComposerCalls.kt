@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation

/*
 * The auth widgets in the form their restart lambdas (Session*Content, ButtonContent,
 * WhiteButtonContent) call them by: with an explicit Composer and changed flags, as compiled
 * composables are called (ComposeLambdaWrapper case 0: ErrorWithRetry). Each runs the widget inside that composer.
 */

/** Runs [content] in [composer] with the [changed] flags of a compiled call. */
@Suppress("UNCHECKED_CAST")
internal fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** Compose's own adjustment of a restart lambda's saved changed flags. */
fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

fun AuthComponents.LoadingOrTitle(title: String, loading: Boolean, contentColor: Color, composer: Composer, changed: Int) =
    composeWith(composer, changed) { app.main.LoadingOrTitle(title, loading, contentColor) }

/** [contentColor] is a Color's packed value, as compiled code passes it. */
fun AuthComponents.LoadingOrTitle(title: String, loading: Boolean, contentColor: Long, composer: Composer, changed: Int) =
    LoadingOrTitle(title, loading, Color(contentColor.toULong()), composer, changed)

fun AuthComponents.AuthButton(
    text: String?, onClick: () -> Unit, modifier: Modifier?, style: AuthButtonStyle?, enabled: Boolean, loading: Boolean,
    composer: Composer, changed: Int, @Suppress("UNUSED_PARAMETER") changed1: Int,
) = composeWith(composer, changed) {
    app.main.AuthButton(text.orEmpty(), onClick, modifier ?: Modifier, style ?: AuthButtonStyle.Primary, enabled, loading)
}

fun AuthComponents.ErrorWithRetry(message: String, onRetry: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) =
    composeWith(composer, changed) { app.main.ErrorWithRetry(message, onRetry, modifier) }

@Suppress("UNCHECKED_CAST")
fun AuthComponents.AuthTextField(
    value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier?, placeholder: String?,
    singleLine: Boolean, enabled: Boolean, keyboardOptions: KeyboardOptions?, visualTransformation: VisualTransformation?,
    trailingIcon: Function2<Composer, Int, Any>?, leadingIcon: Function2<Composer, Int, Any>?, isError: Boolean,
    supportingText: String?, composer: Composer, changed: Int,
    @Suppress("UNUSED_PARAMETER") changed1: Int, @Suppress("UNUSED_PARAMETER") changed2: Int,
) = composeWith(composer, changed) {
    app.main.AuthTextField(
        value, onValueChange, label, modifier ?: Modifier, placeholder.orEmpty(), singleLine, enabled,
        keyboardOptions ?: KeyboardOptions.Default, visualTransformation ?: VisualTransformation.None,
        trailingIcon as (@Composable () -> Unit)?, leadingIcon as (@Composable () -> Unit)?, isError, supportingText,
    )
}
