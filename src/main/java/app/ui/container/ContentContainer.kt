@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.main.composeWith

/** Runs the content in a full-size box, in the compiled-call form ComposableDispatcher case 3 re-runs it by. */
fun ComposableLambda.ContentContainer(composer: Composer, changed: Int) =
    composeWith(composer, changed) { Box(Modifier.fillMaxSize()) { this@ContentContainer.invoke(currentComposer, 0) } }
