/*
 * Replays a LoadingOrTitle call with the stored text, loading flag and colour. The force argument
 * is unused, and the flags are or-ed with 1.
 */
package app.main

import androidx.compose.runtime.Composer

class SessionTextContent(val text: String, val loading: Boolean, val contentColor: Long, val changed: Int) : (Composer, Int) -> Unit {
   override fun invoke(composer: Composer, force: Int) {
      AuthComponents
         .LoadingOrTitle(this.text, this.loading, this.contentColor, composer, updateChangedFlags(this.changed or 1))
   }
}
