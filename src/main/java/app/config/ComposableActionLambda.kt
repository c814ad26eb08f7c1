/*
 * Recreates a composable call when Compose recomposes it. A constructor stores up to four untyped
 * arguments, the changed flags and a case index. invoke casts the arguments back and routes them
 * to one of six private wrappers, and each wrapper passes the composer and flags to composeWith.
 * The file-wide suppression lets the code use internal Compose runtime members such as
 * updateChangedFlags and ComposableLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.currentComposer
import app.main.composeWith
import androidx.compose.ui.graphics.vector.ImageVector
import app.account.delete.SettingItem
import app.auth.ui.LoginViewModel
import app.connection.ConnectionScreen
import app.home.HomeSurface
import app.main.PermissionCheckAction
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.ui.library.LibraryComponents
import app.ui.library.ReportDialog
import com.teltara.studentapp.core.models.LibraryPost

/** Recompose callback: re-runs the composable picked by [caseIndex] with the four captured arguments. */
class ComposableActionLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : (Composer, Int) -> Unit {
    /**
     * Takes the post first but stores it in the second slot and the string in the first, which is
     * the slot order case 3 reads, and fixes the index at 3.
     */
    constructor(secondArg: LibraryPost, firstArg: String, thirdArg: (String, String) -> Unit, fourthArg: () -> Unit, changedFlags: Int) : this(firstArg, secondArg, thirdArg, fourthArg, changedFlags, 3)
    /**
     * Fixes the index at 5, which no explicit branch matches, so invoke takes the else branch; for
     * example an icon with label "Language" and value "English" reaches SettingItem as icon, label
     * and value.
     */
    constructor(thirdArg: ImageVector, firstArg: String, secondArg: String, fourthArg: () -> Unit, changedFlags: Int) : this(firstArg, secondArg, thirdArg, fourthArg, changedFlags, 5)

    /**
     * The incoming Int is not read; each branch passes the captured flags with the lowest bit
     * forced on through updateChangedFlags. A slot whose runtime type does not fit the branch's
     * cast throws ClassCastException here, while function-type casts only check that the value is
     * a function of that arity.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (caseIndex) {
            0 -> (firstArg as String).StatusScaffold(secondArg as String, thirdArg as String, fourthArg as ComposableLambda, p1, updateChangedFlags(changedFlags or 1))
            1 -> (firstArg as SignedInAction).ConnectionScreen(secondArg as NavActionLambda, thirdArg as NavActionLambda, fourthArg as LoginViewModel, p1, updateChangedFlags(changedFlags or 1))
            2 -> (firstArg as String).HomeSurface(secondArg as String, thirdArg as (String) -> Unit, fourthArg as PermissionCheckAction, p1, updateChangedFlags(changedFlags or 1))
            3 -> (secondArg as LibraryPost).PostCard(firstArg as String, thirdArg as (String, String) -> Unit, fourthArg as () -> Unit, p1, updateChangedFlags(changedFlags or 1))
            4 -> (firstArg as String).ReportDialog(secondArg as List<*>, thirdArg as (String) -> Unit, fourthArg as () -> Unit, p1, updateChangedFlags(changedFlags or 1))
            else -> SettingItem(icon = thirdArg as ImageVector, label = firstArg as String, value = secondArg as String, onClick = fourthArg as () -> Unit, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}

// The cases' callees in compiled-call form (explicit composer and changed flags).
private fun String.StatusScaffold(title: String, body: String, content: ComposableLambda, composer: Composer, changed: Int) =
    composeWith(composer, changed) { StatusScaffold(this, title, body) { content.invoke(currentComposer, 0) } }
private fun SignedInAction.ConnectionScreen(onLogin: NavActionLambda, onBack: NavActionLambda, viewModel: LoginViewModel, composer: Composer, changed: Int) =
    composeWith(composer, changed) { ConnectionScreen(onLogin, onBack, viewModel) }
private fun SettingItem(icon: ImageVector, label: String, value: String, onClick: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { SettingItem(icon, label, value, onClick) }
/**
 * The post id that PostCard reports is turned into a String with toString before onReport runs, so
 * onReport's first argument is always text.
 */
private fun LibraryPost.PostCard(token: String, onReport: (String, String) -> Unit, onLogin: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { LibraryComponents.PostCard(this, token, { postId, reason -> onReport(postId.toString(), reason) }, onLogin) }
private fun String.ReportDialog(reasons: List<*>, onSubmit: (String) -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { ReportDialog(reasons, onSubmit, onDismiss) }
