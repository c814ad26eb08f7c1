/*
 * Stores the arguments of one AuthButton call and replays them as a (Composer, Int) lambda, so the
 * button can be recomposed with the same label, handler, style and state.
 */
package app.main

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SessionButtonContent(
   val label: String?,
   val onClick: Function0<Unit>,
   val modifier: Modifier?,
   val style: AuthButtonStyle?,
   val enabled: Boolean,
   val selected: Boolean,
   val changed: Int,
   val changed1: Int
) : (Composer, Int) -> Unit {
   override fun invoke(composer: Composer, force: Int) {
      // The force argument is ignored. Only the first flag word is or-ed with 1 and passed through
      // updateChangedFlags, while changed1 is passed on as stored.
      AuthComponents
         .AuthButton(
            this.label,
            this.onClick,
            this.modifier,
            this.style,
            this.enabled,
            this.selected,
            composer,
            updateChangedFlags(this.changed or 1),
            this.changed1
         )
   }
}
