/*
 * Renders the phone-OTP login flow in Compose: a phone entry form, an OTP entry form, and a router
 * screen that hosts them. LoginScreen collects the view model's auth state. It hands that state
 * holder and a shared countdown state to collectors that restart on every state change, and runs a
 * one-second resend timer on the countdown. The two forms keep their typed text in remembered
 * state and report user actions only through callbacks, so sending and verifying happen elsewhere.
 * readCountdown gives the countdown value to the state collector.
 */
package app.auth.ui

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.getLocalizedText as localizedString
import app.main.ActionCallbackLambda
import app.main.AuthComponents
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.network.LocalIsOnline
import app.theme.AppColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * OTP entry section: 6-digit code input, verify button aur resend button
 * (resend tabhi enabled jab countdown 0 ho).
 */
@Composable
fun OtpScreen(
    phone: String,
    devCode: String?,
    secondsLeft: Int,
    onVerify: (String) -> Unit,
    onCancel: ActionCallbackLambda
) {
    // Typed code is remembered only while this composable stays in composition; leaving
    // composition starts it again from an empty string.
    var otp by remember { mutableStateOf("") }
    // Only the length is checked, so "123456" enables Verify and "12345" does not; characters are
    // not filtered to digits here.
    val canVerify = otp.length == 6

    Text(
        "OTP Darj Karein",
        color = AppColors.titleColor,
        style = MaterialTheme.typography.titleLarge,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        "+91 $phone par 6-digit code bheja gaya hai",
        color = AppColors.subtitleColor,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(20.dp))

    // Development mode mein dev code visible
    if (devCode != null) {
        // Shown only when the caller passes a non-null devCode; a null value hides both this box
        // and its spacer.
        Text(
            "Development mode \u2013 code: $devCode",
            color = AppColors.devTextColor,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.devBackground, MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        Spacer(Modifier.height(12.dp))
    }

    AuthComponents.InputField(
        value = otp,
        onValueChange = { otp = it },
        hint = "6-digit OTP",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
    Spacer(Modifier.height(20.dp))

    // Sends the otp text as it is at click time, and stays disabled until canVerify holds.
    AuthComponents.PrimaryButton(
        "Verify Karein", { onVerify(otp) }, Modifier.fillMaxWidth(), enabled = canVerify
    )
    Spacer(Modifier.height(12.dp))

    // Resend calls onCancel and is clickable only when secondsLeft is exactly 0, so a countdown of
    // 30 keeps it disabled until the timer in LoginScreen reaches zero.
    TextButton(
        onClick = { onCancel() },
        modifier = Modifier.fillMaxWidth(),
        enabled = secondsLeft == 0
    ) {
        // The content lambda is built from secondsLeft and invoked with this button's row scope as
        // its receiver.
        ResendButtonContent(secondsLeft)(this)
    }
}

// ─── ROUTER ─────────────────────────────────────────────────────────────────


/** Login screen: auth state observe karke sahi content dikhata hai. */
@Composable
fun LoginScreen(
    state: SignedInAction,
    actionNav: NavActionLambda,
    vm: AuthViewModel = viewModel()
) {
    // The holder itself, not just its current value, goes to the collectors and AuthContent, so
    // they read the latest state when they run.
    val uiStateHolder = vm.authState.collectAsState()
    val uiState by uiStateHolder
    // The cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    // Remembered across recompositions and passed by reference to VerifiedStateCollector and
    // AuthContent, while the timer below counts it down.
    val countdown = remember { mutableStateOf(0) }
    var secondsLeft by countdown

    // Login state machine observer — handles transitions between states
    LaunchedEffect(uiState) {
        (VerifiedStateCollector(state, vm, uiStateHolder, countdown, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // OTP send flow — state change par activity ke saath chalta hai
    LaunchedEffect(uiState) {
        (PhoneVerificationCoroutine(activity, uiStateHolder, vm, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // Resend cooldown timer — decrements seconds every 1000ms until 0
    LaunchedEffect(secondsLeft) {
        // Each decrement changes the effect key and restarts it, so a value of 3 ticks to 2, 1, 0
        // over about three seconds and then stops because 0 fails this check. If another write
        // changes secondsLeft during the delay, the pending tick is cancelled and counting resumes
        // from the new value.
        if (secondsLeft > 0) {
            delay(1000)
            secondsLeft -= 1
        }
    }

    // The Scaffold's inner padding is forwarded to AuthContent so the content is laid out clear of
    // the top bar.
    Scaffold(
        topBar = {
            (rememberComposableLambda(1583250175, true, OtpLoginTopBar(actionNav, 1)) as @Composable () -> Unit)()
        },
        containerColor = AppColors.screenBackground,
    ) { inner ->
        AuthContent(uiStateHolder, vm, countdown)(inner)
    }
}

/** Mobile number entry: valid 10-digit number (6–9 se shuru) par hi OTP bhej sakte hain. */
@Composable
fun PhoneNumberScreen(
    error: String?,
    onSendOtp: (String) -> Unit
) {
    // Read during composition, so the click handler acts on the connectivity value from the most
    // recent recomposition.
    val isOnline = LocalIsOnline.current
    val context = LocalContext.current
    // Resolved during composition so the click handler, which runs outside it, can show the text
    // in a Toast.
    val needInternetMessage = localizedString(
        "common.need_internet",
        "Internet chahiye \u2014 connection check karke dobara try karein."
    )
    var phone by remember { mutableStateOf("") }
    // Needs exactly 10 characters with a first character from 6 to 9: "9876543210" passes, while
    // "5876543210" and "+919876543210" fail. The length test runs first, so an empty string never
    // reaches phone[0], and later characters are not checked to be digits.
    val isValid = phone.length == 10 && phone[0] in '6'..'9'

    Text(
        "Mobile Number",
        color = AppColors.titleColor,
        style = MaterialTheme.typography.titleLarge,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        "Apna 10-digit number dalein \u2013 OTP aayega.",
        color = AppColors.subtitleColor,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(20.dp))

    // The error text comes from the caller; null hides both the box and its spacer.
    if (error != null) {
        Text(
            error,
            color = AppColors.errorTextColor,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.errorBackground, MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        Spacer(Modifier.height(12.dp))
    }

    AuthComponents.InputField(
        value = phone,
        onValueChange = { phone = it },
        hint = "+91 Mobile number",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
    Spacer(Modifier.height(20.dp))

    AuthComponents.PrimaryButton(
        "OTP Bhejein",
        {
            // An offline click only shows a short Toast and does not call onSendOtp.
            if (isOnline) {
                onSendOtp(phone)
            } else {
                Toast.makeText(context, needInternetMessage, Toast.LENGTH_SHORT).show()
            }
        },
        Modifier.fillMaxWidth(),
        enabled = isValid
    )
}

/** The resend countdown's current value, as VerifiedStateCollector reads it. */
fun readCountdown(countdown: androidx.compose.runtime.MutableState<Int>): Int = countdown.value
