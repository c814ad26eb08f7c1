/*
 * Carries the five arguments and the changed bits of one composable call, so the call can be run
 * again with a new Composer. invoke takes the Composer from p1, ignores p2, and uses caseId to
 * pick one of four callees: the login screen, the listing chip screen, the phone verification
 * dialog or the seat map dropdown. Each callee is a private wrapper that hands the composer and
 * flags to composeWith and calls the real composable inside it. The file-level suppression lets
 * the code call runtime members such as updateChangedFlags that are not public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.main.composeWith
import app.account.delete.ReauthViewModel
import app.compose.ComposableFunction1
import app.compose.ComposableFunction5
import app.compose.ComposeNodeFactory
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.navigation.SignedInAction
import app.ui.library.ListViewModel
import app.ui.library.ListingChipScreen
import app.util2.CommonUtils
import scan.EmailLoginScreen
import com.teltara.studentapp.core.models.UserProfile

// Restart callback of a recompose scope; caseId picks the screen that is drawn again.
class AuthScreenContent(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val changedBits: Int,
    val caseId: Int,
) : ComposableFunction5 {

    /**
     * arg1 to arg5 must have the types that the chosen case expects, in that order; for example,
     * case 1 reads arg1 as the chip id and arg2 as the city name. A mismatch throws at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (caseId) {
            // Setting bit 0 of the changed flags is the force bit, so the restarted call
            // recomposes instead of skipping.
            0 -> {
                EmailLoginScreen.AuthScreen(
                    arg1 as SignedInAction,
                    arg2 as NavActionLambda,
                    arg3 as ComposeNodeFactory,
                    arg4 as NavActionLambda,
                    arg5 as LoginViewModel,
                    composer,
                    updateChangedFlags(changedBits or 1),
                )
            }
            1 -> {
                LibraryScreen(
                    arg1 as String,
                    arg2 as String,
                    arg3 as NavActionLambda,
                    arg4 as NavCallbacks,
                    arg5 as ListViewModel,
                    composer,
                    updateChangedFlags(changedBits or 1),
                )
            }
            2 -> {
                CommonUtils.PhoneVerificationDialog(
                    arg1 as String,
                    arg2 as UserProfile,
                    arg3 as ComposeNodeFactory,
                    arg4 as ComposeNodeFactory,
                    arg5 as ReauthViewModel,
                    composer,
                    updateChangedFlags(changedBits or 1),
                )
            }
            else -> {
                // Every caseId other than 0, 1 or 2 ends up here. Only the ArrayList itself is
                // checked at this point, not the type of its elements.
                SeatMapKt.dropdownField(
                    arg1 as String,
                    arg2 as String,
                    arg3 as ArrayList<*>,
                    arg4 as Modifier,
                    arg5 as ComposableFunction1,
                    composer,
                    updateChangedFlags(changedBits or 1),
                )
            }
        }
        return Unit
    }
}

// The cases' callees in compiled-call form (explicit composer and changed flags).
private fun EmailLoginScreen.AuthScreen(onLoggedIn: SignedInAction, onBack: NavActionLambda, onOtpClick: ComposeNodeFactory, onSignup: NavActionLambda, viewModel: LoginViewModel, composer: Composer, changed: Int) =
    composeWith(composer, changed) { AuthScreen(onLoggedIn, onBack, onOtpClick, onSignup, viewModel) }
/**
 * The view model is passed by name, so any parameters of ListingChipScreen that come before it in
 * its signature keep their defaults.
 */
private fun LibraryScreen(chipId: String, cityName: String, onBack: NavActionLambda, onOpen: NavCallbacks, viewModel: ListViewModel, composer: Composer, changed: Int) =
    composeWith(composer, changed) { ListingChipScreen(chipId, cityName, onBack, onOpen, viewModel = viewModel) }
private fun CommonUtils.Companion.PhoneVerificationDialog(token: String, profile: UserProfile, onDismiss: ComposeNodeFactory, onDeleted: ComposeNodeFactory, viewModel: ReauthViewModel, composer: Composer, changed: Int) =
    composeWith(composer, changed) { PhoneVerificationDialog(token, profile, onDismiss, onDeleted, viewModel) }
/** The seat map file's dropdown under its Java facade name. */
private object SeatMapKt {
    /**
     * The cast to ArrayList<String> is unchecked, so a list with non-String elements fails only
     * when an element is read as a String.
     */
    @Suppress("UNCHECKED_CAST")
    fun dropdownField(hint: String, selectedValue: String, options: ArrayList<*>, modifier: Modifier, onSelect: ComposableFunction1, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.schedule.dropdownField(hint, selectedValue, options as ArrayList<String>, modifier, onSelect) }
}
