package app.network

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Whether the device is online; AppRoot provides it, default true (DefaultValueFactory case 1). */
val LocalIsOnline: ProvidableCompositionLocal<Boolean> = compositionLocalOf { true }

/** Pro mode of the home screen; nothing turns it on. */
val LocalProMode: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
