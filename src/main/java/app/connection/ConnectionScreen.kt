package app.connection

import androidx.compose.runtime.Composable
import app.auth.ui.LoginViewModel
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.util.AuthStateError

/** The create-account screen (route "signup"); a success goes to this [SignedInAction]. */
@Composable
fun SignedInAction.ConnectionScreen(onLogin: NavActionLambda, onBack: NavActionLambda, viewModel: LoginViewModel) =
    AuthStateError.ConnectionScreen(this, onLogin, onBack, viewModel)
