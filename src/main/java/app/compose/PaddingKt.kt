@file:JvmName("PaddingKt")

package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Java-callable name of Modifier.padding(horizontal, vertical) (JVM name padding-VpY3zN4).
@JvmName("padding_VpY3zN4")
fun padding_VpY3zN4(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier =
    modifier.padding(horizontal, vertical)
