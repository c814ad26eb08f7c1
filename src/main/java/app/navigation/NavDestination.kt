/*
 * Each constant pairs a Material filled icon with the text label shown for it; ordinal and entries
 * follow the declaration order below.
 */
package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material.icons.filled.EventNote
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.ui.graphics.vector.ImageVector

/** The tabs of the main screen (HomeScaffold), in bottom-bar order. */
enum class NavDestination(val icon: ImageVector, val label: String) {
    /**
     * HOME is declared first, so it has ordinal 0 and is entries[0].
     */
    HOME(Icons.Filled.Home, "Home"),
    BOOKINGS(Icons.Filled.EventNote, "Bookings"),
    PLANS(Icons.Filled.CardMembership, "Plans"),
    QR(Icons.Filled.QrCodeScanner, "QR"),
    PROFILE(Icons.Filled.Person, "Profile"),
}
