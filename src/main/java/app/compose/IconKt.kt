@file:JvmName("IconKt")

package app.compose

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Java-callable name of material3's Icon(ImageVector, ...) (its JVM name Icon-ww6aTOc has a '-').
@Composable
@JvmName("Icon_ww6aTOc")
fun Icon_ww6aTOc(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) = androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)
