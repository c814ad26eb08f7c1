/*
 * Defines the home search box as a composable lambda, plus a String extension that runs it through
 * an explicit Composer. The lambda draws a single-line outlined text field that shows query. Each
 * edit goes to the third parameter, named onSearch in the lambda, through onValueChange. The
 * keyboard's search key runs an EventHandler built from the query and the permission action, and
 * the trailing icon receives the query and that same callback. HomeSurface takes its receiver as
 * the query and reorders its arguments: onQueryChange becomes the edit callback and onSearch
 * becomes the permission action.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.auth.ui.EventHandler
import app.main.PermissionCheckAction
import app.main.QueryTrailingIcon
import app.ui.common.AppColors

/**
 * The keyboard handler is remembered with query and permission as keys, and query changes with
 * every edit, so typing rebuilds the handler on each keystroke. The cast that follows works only
 * if EventHandler is a KeyboardActionScope.() -> Unit.
 */
val SearchFieldLambda:
    @Composable (
        String,
        PermissionCheckAction,
        (String) -> Unit,
        String,
    ) -> Unit =
    { query, permission, onSearch, placeholder ->
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
        val searchAction = remember(query, permission) { EventHandler(2, query, permission) }
        val keyboardActions = KeyboardActions(onSearch = searchAction as KeyboardActionScope.() -> Unit)
        val shape = RoundedCornerShape(10.dp)
        val colors =
            OutlinedTextFieldDefaults.colors(
                cursorColor = AppColors.primary,
                focusedBorderColor = AppColors.primary,
                unfocusedBorderColor = AppColors.border,
            )
        OutlinedTextField(
            value = query,
            onValueChange = onSearch,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            placeholder = { Text(placeholder) },
            leadingIcon = ComposableCache.searchLeadingIcon,
            trailingIcon = { QueryTrailingIcon(query, onSearch) },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = shape,
            colors = colors,
        )
    }

/** The search field in the compiled-call form ComposableActionLambda case 2 re-runs it by: the receiver is the query. */
fun String.HomeSurface(placeholder: String, onQueryChange: (String) -> Unit, onSearch: PermissionCheckAction, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.main.composeWith(composer, changed) { SearchFieldLambda(this, onSearch, onQueryChange, placeholder) }
