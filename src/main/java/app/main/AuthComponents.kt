/*
 * Provides the shared Compose widgets for the sign-in screens: a themed outlined text field, a
 * button drawn in one of four looks, a spinner-or-label button body, a centered full-screen
 * spinner and an error message with a retry button. AuthButton picks a Material button by
 * AuthButtonStyle, and every branch passes its content color to LoadingOrTitle, which shows a
 * spinner instead of the label while loading. The AuthComponents object and the typealiases only
 * forward to these top-level functions under other names, filling in defaults. Nothing here keeps
 * state; every value comes from the caller on each recomposition.
 */
package app.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Wraps OutlinedTextField with the app's border, label and cursor colors and a 10dp rounded shape,
 * and always appends fillMaxWidth to the caller's modifier, so the field spans its parent's width
 * whatever the caller passes.
 */
@Composable
fun AuthTextField(
    value:           String,
    onValueChange:   (String) -> Unit,
    label:           String,
    modifier:        Modifier             = Modifier,
    placeholder:     String               = "",
    singleLine:      Boolean              = true,
    enabled:         Boolean              = true,
    keyboardOptions: KeyboardOptions      = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon:    (@Composable () -> Unit)? = null,
    leadingIcon:     (@Composable () -> Unit)? = null,
    isError:         Boolean              = false,
    supportingText:  String?              = null
) {
    // The placeholder slot is always given a lambda, but that lambda draws nothing when
    // placeholder is empty; supportingText, by contrast, passes null straight through and is
    // wrapped in a lambda only when it is non-null.
    OutlinedTextField(
        value         = value,
        onValueChange = onValueChange,
        label         = { Text(label) },
        placeholder   = { if (placeholder.isNotEmpty()) Text(placeholder) },
        leadingIcon   = leadingIcon,
        trailingIcon  = trailingIcon,
        singleLine    = singleLine,
        enabled       = enabled,
        isError       = isError,
        supportingText = supportingText?.let {
            {
                // The helper text turns to the error color only when isError is true and uses
                // textSecondary otherwise.
                Text(
                    text  = it,
                    color = if (isError) {
                        AppColors.error
                    } else {
                        AppColors.textSecondary
                    }
                )
            }
        },
        keyboardOptions      = keyboardOptions,
        visualTransformation = visualTransformation,
        modifier  = modifier.fillMaxWidth(),
        colors    = OutlinedTextFieldDefaults.colors(
            focusedBorderColor   = AppColors.primary,
            unfocusedBorderColor = AppColors.border,
            focusedLabelColor    = AppColors.primary,
            cursorColor          = AppColors.primary,
            errorCursorColor     = AppColors.error,
            errorBorderColor     = AppColors.error,
            errorLabelColor      = AppColors.error
        ),
        shape = RoundedCornerShape(10.dp)
    )
}

enum class AuthButtonStyle {
    Primary, Secondary, Outline, Text;

    /**
     * Outlined and Ghost are just other names for the Outline and Text constants, not extra
     * entries, so values() still holds four items and a when over the enum needs no branch for
     * them.
     */
    companion object {
        val Outlined = Outline
        val Ghost = Text
    }
}

/**
 * Both aliases name the same enum type, so ButtonVariant.Primary and ButtonStyle.Primary are the
 * very same constant as AuthButtonStyle.Primary.
 */
typealias ButtonVariant = AuthButtonStyle
typealias ButtonStyle = AuthButtonStyle

/** The auth widgets under the names the screens call them by. */
object AuthComponents {
    /**
     * Exposes only part of the top-level field's parameters; placeholder, isError, supportingText
     * and the rest keep their defaults.
     */
    @Composable
    fun AuthTextField(
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        leadingIcon: (@Composable () -> Unit)? = null,
    ) = app.main.AuthTextField(
        value, onValueChange, label, keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation, leadingIcon = leadingIcon,
    )

    /**
     * Takes no enabled parameter, so a button made through here can be disabled only by setting
     * loading.
     */
    @Composable
    fun AuthButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: AuthButtonStyle = AuthButtonStyle.Primary, loading: Boolean = false) =
        app.main.AuthButton(text, onClick, modifier, style, loading = loading)

    /**
     * The hint is passed as the field's label, not its placeholder.
     */
    @Composable
    fun InputField(value: String, onValueChange: (String) -> Unit, hint: String, keyboardOptions: KeyboardOptions) =
        app.main.AuthTextField(value, onValueChange, hint, keyboardOptions = keyboardOptions)

    /**
     * Style stays Primary and loading stays false, so only enabled controls whether the button can
     * be pressed.
     */
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) =
        app.main.AuthButton(text, onClick, modifier, enabled = enabled)
}

@Composable
fun AuthButton(
    text:     String,
    onClick:  () -> Unit,
    modifier: Modifier         = Modifier,
    style:    AuthButtonStyle  = AuthButtonStyle.Primary,
    enabled:  Boolean          = true,
    loading:  Boolean          = false
) {
    // The shape and the fixed 50dp height apply to the Primary, Secondary and Outline branches
    // only; the Text branch uses neither, so it sizes to its content.
    val shape    = RoundedCornerShape(10.dp)
    val height   = Modifier.height(50.dp)

    // Every branch computes enabled as enabled && !loading, so a loading button can't be pressed
    // again; for example enabled = true with loading = true gives false.
    when (style) {
        AuthButtonStyle.Primary -> {
            Button(
                onClick  = onClick,
                modifier = modifier.then(height),
                enabled  = enabled && !loading,
                shape    = shape,
                colors   = ButtonDefaults.buttonColors(
                    containerColor         = AppColors.primary,
                    contentColor           = Color.White,
                    disabledContainerColor = AppColors.cborder,
                    disabledContentColor   = AppColors.textFaint
                )
            ) {
                // White is passed here because it matches this branch's contentColor, so the
                // spinner and the label share one color.
                LoadingOrTitle(text, loading, Color.White)
            }
        }
        AuthButtonStyle.Secondary -> {
            Button(
                onClick  = onClick,
                modifier = modifier.then(height),
                enabled  = enabled && !loading,
                shape    = shape,
                colors   = ButtonDefaults.buttonColors(
                    containerColor         = AppColors.secondary,
                    contentColor           = AppColors.primary,
                    disabledContainerColor = AppColors.neutral,
                    disabledContentColor   = AppColors.textFaint
                )
            ) {
                LoadingOrTitle(text, loading, AppColors.primary)
            }
        }
        AuthButtonStyle.Outline -> {
            OutlinedButton(
                onClick  = onClick,
                modifier = modifier.then(height),
                enabled  = enabled && !loading,
                shape    = shape,
                colors   = ButtonDefaults.outlinedButtonColors(
                    contentColor           = AppColors.primary,
                    disabledContentColor   = AppColors.textFaint
                )
            ) {
                LoadingOrTitle(text, loading, AppColors.primary)
            }
        }
        AuthButtonStyle.Text -> {
            TextButton(
                onClick  = onClick,
                modifier = modifier,
                enabled  = enabled && !loading
            ) {
                LoadingOrTitle(text, loading, AppColors.primary)
            }
        }
    }
}

/**
 * contentColor colors only the spinner; the Text takes its color from the surrounding button's
 * content color, since none is set on it.
 */
@Composable
fun LoadingOrTitle(
    title:       String,
    loading:     Boolean,
    contentColor: Color
) {
    if (loading) {
        CircularProgressIndicator(
            modifier  = Modifier.size(20.dp),
            color     = contentColor,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            title,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
fun FullScreenLoader(modifier: Modifier = Modifier) {
    // Fills all the space it is given and centers a spinner with no fixed size, drawn in the
    // primary color.
    Box(
        modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color       = AppColors.primary
        )
    }
}

@Composable
fun ErrorWithRetry(
    message:      String,
    onRetry:      () -> Unit,
    modifier:     Modifier = Modifier
) {
    // Fills the space it is given inside 32dp padding and centers the message and the retry button
    // as one vertical group.
    Column(
        modifier             = modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text  = message,
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.error
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The button fills the padded width, uses the Primary style and a fixed label, and calls
        // onRetry directly with no loading state of its own.
        AuthButton(text = "Dobara koshish karein", onClick = onRetry, modifier = Modifier.fillMaxWidth())
    }
}
