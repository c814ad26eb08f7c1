/*
 * Shows a full-width outlined button that starts Google sign-in in a coroutine and stays disabled
 * while that sign-in runs or when enabled is false.
 */
package app.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.auth.ui.GoogleLoginAction
import kotlinx.coroutines.launch
import theme.AppColors

@Composable
fun SignInButton(
    enabled: Boolean,
    onResult: GoogleLoginAction,
) {
    val context = LocalContext.current
    // The scope is tied to this composition, so a sign-in still running is cancelled when the
    // button leaves it.
    val coroutineScope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val modifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
    // loading is set before the coroutine starts, so the button is disabled on the next
    // recomposition until googleSignInAction resets it.
    OutlinedButton(
        onClick = {
            loading.value = true
            coroutineScope.launch {
                googleSignInAction(context, onResult, loading)
            }
        },
        modifier = modifier,
        enabled = enabled && !loading.value,
        border = BorderStroke(1.dp, AppColors.buttonBorder),
        content = GoogleSignInContent,
    )
}
