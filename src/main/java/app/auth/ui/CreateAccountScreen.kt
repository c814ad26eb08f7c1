/*
 * Renders a scrolling create-account form in which each input reads from and writes back to
 * MutableState holders that the caller owns and passes into CreateAccountContent, so the values
 * outlive each recomposition of this screen. Typing updates name, email, password and phone
 * directly. The birth-date field is read-only and only raises the showDatePicker flag. On each
 * recomposition the authState State drives two things: an error box for AuthStateError and the
 * button's loading indicator for AuthStateLoading. The button's click is a SignupClickHandler
 * built from the online flag, context, message, view model and the form's state holders, and the
 * bottom link forwards to onSignIn.
 */
package app.auth.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.main.AuthComponents
import app.navigation.NavActionLambda
import app.ui.common.AppColors

/**
 * The create-account form: full name, email, password, date of birth (a tap on the field sets
 * showDatePicker) and optional phone, the auth state's error, and the sign-up button, which only
 * shows offlineMessage while offline.
 */
class CreateAccountContent(
    val name: MutableState<String>,
    val email: MutableState<String>,
    val password: MutableState<String>,
    val birthDate: MutableState<String>,
    val showDatePicker: MutableState<Boolean>,
    val phone: MutableState<String>,
    val authState: State<AuthState>,
    val isOnline: Boolean,
    val context: Context,
    val offlineMessage: String,
    val viewModel: LoginViewModel,
    val onSignIn: NavActionLambda
) {
    /**
     * Declared as an operator so a caller can invoke an instance like a composable function,
     * passing the padding from its surrounding layout.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Remembered so the scroll position survives recomposition, and verticalScroll below uses
        // it so the form can scroll when it is taller than the screen.
        val scrollState = rememberScrollState()
        // Modifier order matters here: the caller's padding and then a 24 dp horizontal inset
        // apply before verticalScroll, so the content scrolls inside both insets rather than under
        // them.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(padding)
                .padding(horizontal = 24.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Box stacks its children in order, so the 11 dp accent dot, drawn second and
                // aligned bottom-end, sits on top of the 36 dp primary circle.
                Box(Modifier.size(36.dp)) {
                    Box(Modifier.size(36.dp).clip(CircleShape).background(AppColors.primary))
                    Box(Modifier.size(11.dp).align(Alignment.BottomEnd).clip(CircleShape).background(AppColors.accent))
                }
                Spacer(Modifier.width(10.dp))
                Text("StudyNest", style = MaterialTheme.typography.titleLarge, color = AppColors.onPrimary)
            }
            Spacer(Modifier.height(24.dp))
            Text("Create account", style = MaterialTheme.typography.headlineLarge, color = AppColors.headline)
            Text(
                "Free account — takes 30 seconds.",
                Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.subtitle
            )
            // Each icon is cast to a composable lambda for the field's icon slot, and a value of
            // any other type makes that cast throw ClassCastException at runtime.
            Spacer(Modifier.height(24.dp))
            // Full Name
            AuthComponents.AuthTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = "Full Name",
                leadingIcon = ScreenComposables.personIcon as @Composable () -> Unit
            )
            Spacer(Modifier.height(12.dp))
            // Email
            AuthComponents.AuthTextField(
                value = email.value,
                onValueChange = { email.value = it },
                label = "Email",
                leadingIcon = ScreenComposables.mailIcon as @Composable () -> Unit,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            Spacer(Modifier.height(12.dp))
            // Password
            AuthComponents.AuthTextField(
                value = password.value,
                onValueChange = { password.value = it },
                label = "Password",
                leadingIcon = ScreenComposables.lockIcon as @Composable () -> Unit,
                visualTransformation = PasswordVisualTransformation()
            )
            // Nothing can be typed into the birth date, because readOnly is set and onValueChange
            // discards input, so birthDate changes only from outside this field. A tap on the
            // field sets showDatePicker to true, this file never sets it back to false, and the
            // trailing DatePickerIcon receives the same state holder.
            Spacer(Modifier.height(12.dp))
            // Date of birth (read-only, a tap sets showDatePicker)
            OutlinedTextField(
                value = birthDate.value,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().clickable { showDatePicker.value = true },
                readOnly = true,
                label = ScreenComposables.dateOfBirthLabel as @Composable () -> Unit,
                placeholder = ScreenComposables.tapToPickHint as @Composable () -> Unit,
                leadingIcon = ScreenComposables.dateRangeIcon as @Composable () -> Unit,
                trailingIcon = { DatePickerIcon(showDatePicker).Content() },
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = AppColors.onPrimary,
                    focusedBorderColor = AppColors.onPrimary,
                    unfocusedBorderColor = AppColors.border,
                    disabledBorderColor = AppColors.border,
                    focusedLabelColor = AppColors.onPrimary,
                    disabledLabelColor = AppColors.subtitle
                )
            )
            Spacer(Modifier.height(12.dp))
            // Phone
            AuthComponents.AuthTextField(
                value = phone.value,
                onValueChange = { phone.value = it },
                label = "Phone (optional, 10-digit)",
                leadingIcon = ScreenComposables.phoneIcon as @Composable () -> Unit,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )
            // The error box appears only while authState holds an AuthStateError; every other state
            // hides it and its spacer.
            if (authState.value is AuthStateError) {
                Spacer(Modifier.height(10.dp))
                // An explicit cast is needed because authState.value is a property getter, so the
                // is-check above does not smart-cast it.
                val err = authState.value as AuthStateError
                // The background is applied before the padding, so the 12 by 8 dp padding falls
                // inside the coloured error area and keeps the text off its edges.
                Text(
                    err.message,
                    Modifier.fillMaxWidth()
                        .background(AppColors.errorContainer, MaterialTheme.shapes.small)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = AppColors.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                "Sign up karne ka matlab hai ki aap Terms of Service aur Privacy Policy se agree karte hain.",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.terms
            )
            Spacer(Modifier.height(20.dp))
            // This is read from authState on each recomposition, so the button's loading flag
            // follows authState, and any state other than AuthStateLoading gives false.
            val loading = authState.value is AuthStateLoading
            // A fresh handler is built on every recomposition with the current isOnline value, and
            // the five field holders are passed as MutableState objects rather than as their
            // current strings.
            AuthComponents.AuthButton(
                text = "Create account",
                onClick = SignupClickHandler(isOnline, context, offlineMessage, viewModel, name, email, password, birthDate, phone),
                modifier = Modifier.fillMaxWidth(),
                loading = loading
            )
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text("Pehle se account hai? ", color = AppColors.subtitle, style = MaterialTheme.typography.bodyMedium)
                // onSignIn is passed straight through as the link's click action.
                TextButton(onClick = onSignIn, contentPadding = PaddingValues(0.dp), content = { SignUpLabel(this) })
            }
            // The trailing space keeps the sign-in link from sitting flush against the end of the
            // scrolled content.
            Spacer(Modifier.height(32.dp))
        }
    }
}
