package ui

import androidx.compose.runtime.ProvidableCompositionLocal
import app.network.LocalIsOnline

/** The online flag under another name (its callers enable actions with it). */
val LocalIsLoading: ProvidableCompositionLocal<Boolean> = LocalIsOnline
