/*
 * Fills a LazyListScope with one item per entry of libraries, so the item count always equals
 * libraries.size. The mode only picks which mapper objects build each index's key and content
 * type, and which ListItemContent variant draws the item; mode 0 takes the first branch and every
 * other value takes the second.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compat.MainThreadLambda
import app.main.ItemKeyMapper

/**
 * Registers the library rows of a LazyRow; [mode] picks the key and content-type
 * mappers and the item content variant.
 */
internal class LibraryRowBuilder(private val libraries: List<Any?>,
    private val context: Context,
    private val mode: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit {
        when (mode) {
            0 -> { val planKeyMapper = ItemKeyMapper(24)
                val planKeyMapper1 = ItemKeyMapper(25)
                        val planKeyMapper2 = libraries
                        // The key and content-type lambdas get the same list as the item content,
                        // so index i resolves against one list in all three.
                        scope.items(planKeyMapper2.size, MainThreadLambda(23, planKeyMapper, planKeyMapper2) as (Int) -> Any, MainThreadLambda(24, planKeyMapper1, planKeyMapper2), itemContent = ListItemContent(libraries, context, 0)) }
            else -> { val planKeyMapper3 = ItemKeyMapper(26)
                val planKeyMapper4 = ItemKeyMapper(27)
                        val planKeyMapper5 = libraries
                        scope.items(planKeyMapper5.size, MainThreadLambda(29, planKeyMapper3, planKeyMapper5) as (Int) -> Any, MappedCallback(planKeyMapper4, planKeyMapper5, 0), ListItemContent(libraries, context, 1)) }
        }
    }
}
