@file:JvmName("SizeKt")

package app.compose

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Java-callable name of Modifier.size(Dp) (JVM name size-3ABfNKs).
@JvmName("size_3ABfNKs")
fun size_3ABfNKs(modifier: Modifier, size: Dp): Modifier = modifier.size(size)
