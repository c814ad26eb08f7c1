package app.ui.cities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The picker's constant content, typed for Kotlin callers (the instances live in ComposableSingletons).
 * A ComposableLambda passes Kotlin's cast to one function arity only, so each is called, not cast.
 */
object SearchComposables {
    val actionLabel: @Composable RowScope.() -> Unit = { ComposableSingletons.skipButtonLabelLambda(this, currentComposer, 0) }
    val searchPlaceholder: @Composable () -> Unit = { ComposableSingletons.searchHintLambda(currentComposer, 0) }
    val searchIcon: @Composable () -> Unit = { ComposableSingletons.searchIconLambda(currentComposer, 0) }
    val emptyState: @Composable LazyItemScope.() -> Unit = { ComposableSingletons.emptyCityListLambda(this, currentComposer, 0) }
    val alphabet: @Composable LazyItemScope.() -> Unit = { ComposableSingletons.allCitiesHeaderLambda(this, currentComposer, 0) }
    val loadingIndicator: @Composable LazyItemScope.() -> Unit = { ComposableSingletons.loadingIndicatorLambda(this, currentComposer, 0) }
}
