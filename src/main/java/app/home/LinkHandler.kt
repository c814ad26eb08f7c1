package app.home

import android.content.Context
import app.config.openUrl
import java.net.URLDecoder

class LinkHandler {
  private val context: Context
  private val onLibrary: (Int) -> Unit
  private val onCity: (String) -> Unit

  constructor(context: Context, onLibrary: (Int) -> Unit, onCity: (String) -> Unit) {
    this.context = context
    this.onLibrary = onLibrary
    this.onCity = onCity
  }

  fun handleLink(raw: String?) {
    // Null, empty and whitespace-only links do nothing.
    val trimmed = raw.orEmpty().trim()
    if (trimmed.isEmpty()) {
      return
    }
    // Library links: bml://library/<id>, /library/<id> or /libraries/<id>
    val libraryRegex = Regex("^(?:bml://library/|/librar(?:y|ies)/)(\\d+)")
    val libraryMatch = libraryRegex.find(trimmed)
    if (libraryMatch != null) {
      // Digits beyond Int range give null, and the link is then dropped instead of opened as a
      // URL.
      val id = libraryMatch.groupValues[1].toIntOrNull()
      if (id != null) {
        onLibrary(id)
      }
    } else {
      val cityRegex = Regex("^bml://city/(.+)$")
      val cityMatch = cityRegex.find(trimmed)
      if (cityMatch != null) {
        // Decoding turns both "%20" and "+" into spaces; a broken escape such as "%2" drops the link.
        val city: String = try { URLDecoder.decode(cityMatch.groupValues[1], "UTF-8") } catch (_: IllegalArgumentException) { return }
        onCity(city)
      } else {
        // Anything else is opened as a regular URL
        openUrl(context, trimmed)
      }
    }
  }
}
