package app.ui.library

import androidx.compose.runtime.Composer
import com.teltara.studentapp.core.models.Library

/* Names the hub (app.home, app.main) calls in this package. */

/** The library card ([render]) in compiled-call form (explicit composer), as app.home.LibraryItemsContent calls it. */
object LibraryCardView {
    fun render(library: Library, onClick: () -> Unit, composer: Composer, changed: Int) =
        app.main.composeWith(composer, changed) { app.ui.library.render(library, onClick) }
}

