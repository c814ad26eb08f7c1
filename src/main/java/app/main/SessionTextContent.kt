package app.main

import androidx.compose.runtime.Composer

class SessionTextContent(val text: String, val bold: Boolean, val fontSize: Long, val changed: Int) : (Composer, Int) -> Unit {
   /**
    * Setting the low changed bit forces LoadingOrTitle to recompose. The force argument is unused.
    */
   override fun invoke(composer: Composer, force: Int) {
      AuthComponents
         .LoadingOrTitle(this.text, this.bold, this.fontSize, composer, updateChangedFlags(this.changed or 1))
   }
}
