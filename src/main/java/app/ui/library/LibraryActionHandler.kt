package app.ui.library

import android.content.Context
import app.config.openUrl
import com.teltara.studentapp.core.models.PageLibrary

/**
 * Mode 0 opens the library's video URL; every other mode calls [openMaps].
 */
internal class LibraryActionHandler(private val context: Context,
    private val library: PageLibrary,
    private val mode: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        // Mode 1 and every other non-zero mode both call openMaps, so only mode 0 behaves
        // differently.
        when (mode) {
            0 -> library.videoUrl?.let { openUrl(context, it) }
            1 -> openMaps(context, library)
            else -> openMaps(context, library)
        }
    }
}
