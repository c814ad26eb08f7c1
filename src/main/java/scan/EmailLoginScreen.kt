/*
 * Hosts the email sign-in screen. The view model's auth state is collected as Compose state, and
 * the online flag and context are read from composition locals. Email and password are remembered
 * state objects, so typed text survives recomposition and the content can both read and write
 * them. A LaunchedEffect keyed on the auth state runs AuthStateNavigator again each time that
 * state changes. A Scaffold then holds the top bar and the content.
 */
package scan

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.auth.ui.LoginTopBar
import app.auth.ui.AuthStateNavigator
import app.auth.ui.LoginScreenContent
import app.auth.ui.LoginViewModel
import app.compose.ComposeNodeFactory
import app.config.getLocalizedText
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.network.LocalIsOnline
import app.theme.AppColors

/** Host of the email sign-in screen (route "login"). */
object EmailLoginScreen {
    /**
     * Needed for the cast of the remembered top-bar lambda to a composable function type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun AuthScreen(
        onLoggedIn: SignedInAction,
        onBack: NavActionLambda,
        onOtpClick: ComposeNodeFactory,
        onSignup: NavActionLambda,
        viewModel: LoginViewModel,
    ) {
        val authState = viewModel.stateFlow.collectAsState()
        val isOnline = LocalIsOnline.current
        val context = LocalContext.current
        // Read on each composition and passed to the content together with the online flag.
        val needInternetText = getLocalizedText(
            "common.need_internet",
            "Internet chahiye \u2014 connection check karke dobara try karein."
        )
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        // A success hands token, name and id on once, then resets the state.
        LaunchedEffect(authState.value) { AuthStateNavigator(onLoggedIn, viewModel, authState).invoke() }
        // LoginTopBar gets onBack; the function LoginScreenContent returns is called with the
        // scaffold's padding.
        Scaffold(
            topBar = rememberComposableLambda(-1020330340, true, LoginTopBar(onBack, 1)) as @Composable () -> Unit,
            containerColor = AppColors.screenBackground,
        ) { padding ->
            LoginScreenContent(onOtpClick, email, password, authState, isOnline, context, needInternetText, viewModel, onSignup)(padding)
        }
    }
}
