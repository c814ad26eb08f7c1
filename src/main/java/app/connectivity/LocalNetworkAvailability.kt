package app.connectivity

import androidx.compose.runtime.ProvidableCompositionLocal
import app.network.LocalIsOnline

/** The online flag under another name. */
val LocalNetworkAvailability: ProvidableCompositionLocal<Boolean> = LocalIsOnline
