/*
 * Renders an account profile screen in Compose. When signed in it shows a header with an avatar
 * initial and contact details; otherwise it shows a sign-in card. A settings list follows.
 * ProfileScreen observes the view model's state, asks the model to load the profile whenever the
 * token or connectivity changes, and reads email and phone from the loaded value. A local flag,
 * set by the delete button, opens a phone verification dialog. SettingItem draws one clickable row
 * with a divider and is used for the city, bookings and memberships entries.
 */
@file:JvmName("ProfileScreenKt")

package app.account.delete

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.main.AuthComponents
import app.main.ButtonStyle
import app.main.UiActionRunner2
import app.navigation.NavActionLambda
import app.network.LocalIsOnline
import app.util2.CommonUtils
import app.theme.AppColors

/**
 * Most inputs are hoisted. The only state owned here is the dialog flag, and profile data is read
 * from profileViewModel rather than passed in.
 */
@Composable
internal fun ProfileScreen(userName: String?, userCity: String?, isLoggedIn: Boolean, token: String?, onSignIn: NavActionLambda, onSignUp: NavActionLambda, onSignOut: UiActionRunner2, onSelectCity: NavActionLambda, onMyBookings: () -> Unit, onMyMemberships: () -> Unit, onAccountDeleted: () -> Unit, profileViewModel: ProfileViewModel) {
        // Subscribes to the view model's state, so each new value recomposes this screen. The
        // value may be null, which is why every read below goes through ?.
        val userProfile = profileViewModel.state.collectAsState()
        // Survives recomposition but not removal of this screen from composition, so the dialog
        // starts closed whenever the screen is shown again.
        val showPhoneDialog = remember { mutableStateOf(value = false) }
        // The dialog needs both the flag and a known token. If token is null, tapping the
        // button sets the flag but nothing appears until a token arrives.
        if (showPhoneDialog.value && token != null) CommonUtils.PhoneVerificationDialog(token = token, profile = userProfile.value, onDismiss = remember { { showPhoneDialog.value = false } }, onDeleted = remember(onAccountDeleted) {
            {
                // The caller's callback runs before the flag is cleared. If the callback throws,
                // the flag stays set.
                onAccountDeleted()
                showPhoneDialog.value = false
            }
        })
        // Reading the composition local makes a connectivity change recompose the screen, and the
        // same value keys the effect below.
        val isOnline = LocalIsOnline.current
        // Reloads whenever the key or the connectivity state changes
        LaunchedEffect(token, isOnline) {
                // The token is passed as is, including null. A key change cancels any running load
                // and starts a new one.
                profileViewModel.loadProfile(token)
        }
        // Background is applied before verticalScroll, so it fills the viewport. Padding comes
        // after it, so the 20dp inset is inside the scrolled content.
        Column(modifier = Modifier
                .fillMaxSize()
                .background(color = AppColors.WhiteSmoke).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(height = 28.dp))
                Text(text = "Profile", color = AppColors.DarkText, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                Spacer(modifier = Modifier.height(height = 20.dp))
                // Both conditions are needed. A logged-in user with a null name gets the sign-in
                // card, yet still sees the logged-in settings below.
                if (isLoggedIn && userName != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(modifier = Modifier
                                        .size(size = 56.dp)
                                        .clip(shape = CircleShape)
                                        .background(color = AppColors.IndigoAccent), contentAlignment = Alignment.Center) {
                                        // Shows the first character upper-cased, so a name "sam"
                                        // gives "S".
                                        Text(text = userName.first().toString().uppercase(), color = AppColors.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                                }
                                Spacer(modifier = Modifier.width(width = 14.dp))
                                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                        Text(text = userName, color = AppColors.DarkText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                                        // Email and phone come from the profile loaded by the view
                                        // model. Null or blank values are
                                        // hidden rather than shown empty.
                                        val email = userProfile.value?.email
                                        if (!email.isNullOrBlank()) Text(text = email, color = AppColors.TextGray, style = MaterialTheme.typography.bodySmall)
                                        val phone = userProfile.value?.phone
                                        if (!phone.isNullOrBlank()) Text(text = phone, color = AppColors.TextGray, style = MaterialTheme.typography.bodySmall)
                                }
                        }
                        Spacer(modifier = Modifier.height(height = 28.dp))
                } else {
                        // The card delegates its buttons to SignInContent and hands over the
                        // sign-in and sign-up navigation actions unchanged.
                        Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = AppColors.IceCard, border = BorderStroke(width = 1.dp, color = AppColors.CardBorder)) {
                                SignInContent(onSignIn, onSignUp)
                        }
                        Spacer(modifier = Modifier.height(height = 20.dp))
                }
                // In the City row below, "Berlin" is shown as is, while null, "nearby" or "  " all
                // show "Not set".
                Text(text = "Settings", modifier = Modifier.padding(bottom = 8.dp), color = AppColors.TextGray, style = MaterialTheme.typography.labelSmall)
                // "nearby" counts as no city chosen
                SettingItem(icon = Icons.Default.LocationOn, title = "City", value = if (userCity != null && userCity != "nearby" && !userCity.isBlank()) userCity else "Not set", onClick = onSelectCity)
                // Unlike the header, these rows depend only on isLoggedIn, not on userName.
                if (isLoggedIn) {
                        Spacer(modifier = Modifier.height(height = 8.dp))
                        SettingItem(icon = Icons.Default.DateRange, title = "My Bookings", value = "View", onClick = onMyBookings)
                        SettingItem(icon = Icons.Default.Star, title = "My Memberships", value = "View", onClick = onMyMemberships)
                        Spacer(modifier = Modifier.height(height = 24.dp))
                        AuthComponents.AuthButton(text = "Sign out", onClick = onSignOut, modifier = Modifier.fillMaxWidth(), style = ButtonStyle.Outlined)
                        Spacer(modifier = Modifier.height(height = 12.dp))
                        // The click only sets the flag; the dialog at the top of this function
                        // appears on the next recomposition. The remembered lambda needs no key
                        // because it captures the same state object every time.
                        TextButton(onClick = remember { { showPhoneDialog.value = true } }, modifier = Modifier.fillMaxWidth(), content = { DialogLambdas.deleteButtonContent(this, currentComposer, 0) })
                }
                Spacer(modifier = Modifier.height(height = 32.dp))
        }
}

@Composable
fun SettingItem(icon: ImageVector, title: String, value: String, onClick: () -> Unit) {
        // The Surface's onClick makes the whole row one click target. Its icon and texts are laid
        // out by IconTextRow.
        Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.small, color = AppColors.IceCard) {
                IconTextRow(icon, title, value)
        }
        // Drawn outside the Surface, so the divider is not clickable. The 32dp start inset keeps
        // it clear of the row's leading edge.
        HorizontalDivider(modifier = Modifier.padding(start = 32.dp), thickness = 0.5.dp, color = AppColors.CardBorder)
}
