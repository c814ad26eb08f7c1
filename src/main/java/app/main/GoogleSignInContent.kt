package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Content of the outlined Google sign-in button.
val GoogleSignInContent: @Composable RowScope.() -> Unit = {

    Text(
        text = "G",
        color = AppColors.primary,
        fontWeight = FontWeight.ExtraBold
    )

    Spacer(Modifier.width(10.dp))

    Text(
        text = "Google se continue karein",
        color = AppColors.textPrimary,
        fontWeight = FontWeight.SemiBold,
    )
}
