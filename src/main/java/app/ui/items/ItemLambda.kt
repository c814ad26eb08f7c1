package app.ui.items

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.library.InternetCallback
import app.ui.library.TagCountLabel
import app.ui.library.TagSelectAction
import com.teltara.studentapp.core.models.TagCount

/**
 * Content of item [index] of a lazy row over [items], picked by [kind]: 1 a city chip, checked when
 * it is the [selected] city, that hands the city to [onClick]; else a review-tag chip that selects
 * the tag (or clears it when it is the [selected] one) through the InternetCallback [onClick].
 */
class ItemLambda(private val items: List<*>, private val selected: String?, private val onClick: Any?, private val kind: Int) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        if (kind == 1) {
            val city = items[index].toString()
            FilterChip(city.equals(selected, ignoreCase = true), onClick = { (onClick as (Any?) -> Any?)(city) }, label = { Text(city) })
        } else {
            val tag = items[index] as TagCount
            val isSelected = tag.tag == selected
            FilterChip(isSelected, onClick = { TagSelectAction(onClick as InternetCallback, isSelected, tag).invoke() },
                label = { TagCountLabel(tag, isSelected).invoke(currentComposer, 0) })
        }
    }
}
