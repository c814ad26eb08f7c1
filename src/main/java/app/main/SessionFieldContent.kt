/*
 * Stores every argument of an AuthTextField call, from the value and its change handler to the
 * icons, error state and supporting text, and replays them as a (Composer, Int) lambda for
 * recomposition.
 */
package app.main

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

class SessionFieldContent(
   val value: String,
   val onValueChange: Function1<String, Unit>,
   val label: String,
   val modifier: Modifier?,
   val placeholder: String?,
   val singleLine: Boolean,
   val enabled: Boolean,
   val keyboardOptions: KeyboardOptions?,
   val visualTransformation: VisualTransformation?,
   val leadingIcon: Function2<Composer, Int, Any>?,
   val trailingIcon: Function2<Composer, Int, Any>?,
   val isError: Boolean,
   val supportingText: String?,
   val changed: Int,
   val changed1: Int,
   val changed2: Int
) : (Composer, Int) -> Unit {
   override fun invoke(composer: Composer, force: Int) {
      // The argument order must match AuthTextField's parameters exactly, because many of them
      // share a type. Swapping label and placeholder, or singleLine and enabled, would still
      // compile. The first flag word gets bit 1 and updateChangedFlags, the second only
      // updateChangedFlags, and the third is passed as stored.
      AuthComponents
         .AuthTextField(
            this.value,
            this.onValueChange,
            this.label,
            this.modifier,
            this.placeholder,
            this.singleLine,
            this.enabled,
            this.keyboardOptions,
            this.visualTransformation,
            this.leadingIcon,
            this.trailingIcon,
            this.isError,
            this.supportingText,
            composer,
            updateChangedFlags(this.changed or 1),
            updateChangedFlags(this.changed1),
            this.changed2
         )
   }
}
