package app.ui.cities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The picker's constant content, typed for Kotlin callers (the instances live in ComposableSingletons). */
@Suppress("UNCHECKED_CAST")
object SearchComposables {
    val actionLabel = ComposableSingletons.skipButtonLabelLambda as @Composable RowScope.() -> Unit
    val searchPlaceholder = ComposableSingletons.searchHintLambda as @Composable () -> Unit
    val searchIcon = ComposableSingletons.searchIconLambda as @Composable () -> Unit
    val emptyState = ComposableSingletons.emptyCityListLambda as @Composable LazyItemScope.() -> Unit
    val alphabet = ComposableSingletons.allCitiesHeaderLambda as @Composable LazyItemScope.() -> Unit
    val loadingIndicator = ComposableSingletons.loadingIndicatorLambda as @Composable LazyItemScope.() -> Unit
}

