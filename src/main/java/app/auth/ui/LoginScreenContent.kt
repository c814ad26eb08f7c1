/*
 * Draws the sign-in screen as a composable function object built from field states, an auth result
 * state and callbacks that the caller passes in. The email and password fields write back through
 * AuthFieldUpdater into the supplied MutableStates. The sign-in button passes those same states,
 * plus connectivity, context and message, to LoginButtonAction. authState drives both the inline
 * error banner and the button's loading indicator. The sign-up and OTP entry points are composed
 * only when their feature flags are enabled, and the scrolling column keeps the form reachable on
 * short screens.
 */
package app.auth.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.config.isFeatureEnabled
import app.navigation.NavActionLambda
import app.main.AuthButton
import app.main.AuthTextField
import app.main.SignInButton
import app.ui.theme.AppColors

/**
 * Holds everything the screen reads or triggers and keeps no state of its own, so recomposition
 * depends only on the State objects passed in.
 */
class LoginScreenContent(
    private val onOtpClick:   () -> Unit,
    private val emailState:   MutableState<String>,
    private val passwordState: MutableState<String>,
    private val authState:    State<LoginResult>,
    private val isOnline:     Boolean,
    private val context:      Context,
    private val message:      String,
    private val viewModel:    LoginViewModel,
    private val navigate:     NavActionLambda
) {

    /**
     * paddingValues is applied before the 24 dp horizontal inset, so the caller's insets and the
     * screen margin add up.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // verticalScroll comes after both paddings, so content scrolls inside the padded area;
        // Arrangement.Center only centres the form when it is shorter than the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The logo mark is a 36 dp primary circle with an 11 dp secondary dot pinned to
                // its bottom-end corner, drawn second so the dot sits on top.
                Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.TopStart) {
                    Box(Modifier.size(36.dp).clip(CircleShape).background(AppColors.primary))
                    Box(Modifier.size(11.dp).align(Alignment.BottomEnd).clip(CircleShape).background(AppColors.secondary))
                }
                Spacer(Modifier.width(10.dp))
                Text("StudyNook", style = MaterialTheme.typography.titleLarge, color = AppColors.onBackground)
            }
            Spacer(Modifier.height(28.dp))
            Text("Sign in", style = MaterialTheme.typography.headlineLarge, color = AppColors.headline)
            Text("Good to see you back!", modifier = Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyMedium, color = AppColors.subtitle)
            Spacer(Modifier.height(28.dp))
            // remember keeps one AuthFieldUpdater across recompositions instead of building a new
            // callback each time, and the cast to MutableState<Any?> fits the updater's
            // constructor.
            AuthTextField(value = emailState.value, onValueChange = remember { AuthFieldUpdater(emailState as MutableState<Any?>, 0) }, label = "Email", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), leadingIcon = LoginComposables.mailIcon as @Composable () -> Unit)
            Spacer(Modifier.height(14.dp))
            // The same updater pattern is used for the password, with PasswordVisualTransformation
            // masking only what is displayed, not the stored value.
            AuthTextField(value = passwordState.value, onValueChange = remember { AuthFieldUpdater(passwordState as MutableState<Any?>, 1) }, label = "Password", visualTransformation = PasswordVisualTransformation(), leadingIcon = LoginComposables.lockIcon as @Composable () -> Unit)
            // Reading authState.value here subscribes this composable, so the banner appears or
            // disappears as soon as the result becomes or stops being an ErrorResult.
            if (authState.value is ErrorResult) {
                Spacer(Modifier.height(10.dp))
                Text((authState.value as ErrorResult).message, modifier = Modifier.fillMaxWidth().background(AppColors.errorContainer, MaterialTheme.shapes.small).padding(horizontal = 12.dp, vertical = 8.dp), color = AppColors.error, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.height(24.dp))
            // LoginButtonAction is rebuilt on every recomposition, so it always captures the
            // current isOnline and message values; the spinner shows only while authState is
            // AuthStateLoading.
            AuthButton(text = "Sign in", onClick = LoginButtonAction(isOnline, context, message, viewModel, emailState, passwordState), modifier = Modifier.fillMaxWidth(), loading = authState.value is AuthStateLoading)
            if (isFeatureEnabled("google_login_enabled") && "".isNotBlank()) {
                Spacer(Modifier.height(12.dp))
                SignInButton(enabled = !(authState.value is AuthStateLoading), onResult = GoogleLoginAction(isOnline, context, message, viewModel))
                Text("Google se aage badhne par aap Terms aur Privacy Policy maante hain.", modifier = Modifier.fillMaxWidth().padding(top = 6.dp), style = MaterialTheme.typography.labelSmall, color = AppColors.subtitle, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(16.dp))
            // Feature flags are checked during composition, so a change in a flag takes effect
            // only when this block recomposes.
            if (isFeatureEnabled("signup_enabled")) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Text("Account nahi hai? ", style = MaterialTheme.typography.bodyMedium, color = AppColors.subtitle)
                    // navigate is handed straight to the button, and zero content padding keeps
                    // "Create one" aligned with the preceding text.
                    TextButton(onClick = navigate, contentPadding = PaddingValues(0.dp)) { Text("Create one", style = MaterialTheme.typography.bodyMedium, color = AppColors.sidebarActive, fontWeight = FontWeight.SemiBold) }
                }
            }
            Spacer(Modifier.height(8.dp))
            // The OTP entry only calls onOtpClick, leaving the switch to the OTP flow to the
            // caller.
            if (isFeatureEnabled("otp_enabled")) {
                TextButton(onClick = onOtpClick, modifier = Modifier.fillMaxWidth()) {
                    Text("Mobile number se OTP login", style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 4.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}
