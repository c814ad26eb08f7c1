/*
 * The back arrow calls onBack directly, so what back does is decided entirely by the
 * NavActionLambda the caller passes.
 */
package app.membership.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.main.AppColors
import app.navigation.NavActionLambda

/** The memberships screen's top bar: its title and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipTopBar(onBack: NavActionLambda) {
    // Colours come from AppColors, so changing them there restyles this bar; the title is a fixed
    // string, not a string resource.
    TopAppBar(
        title = { Text("Meri Memberships") },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.iconTint) } },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.topBarContainer),
    )
}
