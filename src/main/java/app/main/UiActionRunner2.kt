/*
 * Runs one of ten click handlers chosen by a variant number, using four untyped slots whose
 * meaning changes per variant. The constructors only reorder arguments into those slots, and
 * invoke casts them back, so a caller must pair each variant with the argument types its branch
 * expects or the click throws ClassCastException. Most branches set a MutableState flag right away
 * and hand the longer work to a coroutine launched on the supplied scope.
 */
package app.main

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.auth.ui.GoogleLoginAction
import app.config.ChipFilter
import app.config.showToast
import app.messaging.TokenSuccessHandler
import app.navigation.CitySelectedAction
import app.navigation.LogoutCoroutine
import app.ui.cities.CitySelectionScreens
import app.ui.cities.ScrollToMatchingItem
import app.ui.library.SharePageAction
import app.ui.library.LibraryPageState
import app.ui.library.LibraryViewModel
import app.ui.library.ListViewModel
import app.ui.library.PageBlock
import app.ui.library.ScrollToPageRunnable
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click actions for several screens; [variant] picks which one runs.
 */
internal class UiActionRunner2 private constructor(
    private val variant: Int,
    private val receiver: Any?,
    private val subject: Any?,
    private val environment: Any?,
    private val dependency: Any?,
) : () -> Unit {
    /**
     * Always builds the logout handler: the scope goes to receiver, the token State to subject,
     * the context to environment.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        token: State<String?>,
        sessionManager: SessionRepository,
    ) : this(8, scope, token, context, sessionManager)

    /**
     * Puts the first argument in subject and the scope in receiver, the opposite order of the next
     * constructor; when the second argument is typed CoroutineScope, Kotlin picks this overload.
     */
    constructor(
        subject: Any?,
        scope: CoroutineScope,
        environment: Any?,
        dependency: Any?,
        variant: Int,
    ) : this(variant, scope, subject, environment, dependency)

    constructor(
        receiver: Any?,
        subject: Any?,
        environment: Any?,
        dependency: Any?,
        variant: Int,
    ) : this(variant, receiver, subject, environment, dependency)

    /**
     * Always variant 7; the session token lands in receiver and the two flags in subject and
     * dependency.
     */
    constructor(
        sessionToken: String?,
        onLoginRequired: () -> Unit,
        isLoading: MutableState<Boolean>,
        showDialog: MutableState<Boolean>,
    ) : this(7, sessionToken, isLoading, onLoginRequired, showDialog)

    override fun invoke() {
        when (variant) {
            0 -> {
                val scope = receiver as CoroutineScope
                val busy = subject as MutableState<Boolean>
                val ctx = environment as Context
                val onIdToken = dependency as GoogleLoginAction
                // The busy flag is set before launching, so it is already true when the click
                // returns.
                busy.value = true
                scope.launch { googleSignInAction(ctx, onIdToken, busy) }
            }
            1 -> {
                // Scroll the list to the section of the tapped letter.
                val letter = subject as String
                val scope = receiver as CoroutineScope
                val listState = environment as LazyListState
                val letterToIndex = dependency as State<Map<String, Int>>
                scope.launch { ScrollToMatchingItem(letter, listState, letterToIndex).run() }
            }
            2 -> {
                val city = subject as String
                val scope = receiver as CoroutineScope
                val onCitySelected = environment as CitySelectedAction?
                val sessionManager = dependency as SessionRepository
                CitySelectionScreens.selectCity(scope, onCitySelected, sessionManager, city)
            }
            3 -> {
                val viewModel = receiver as LibraryViewModel
                val token = dependency as String
                // Receiver must be the view model and subject, environment and dependency all
                // strings; dependency is passed as the token.
                LibraryViewModel.`fetchLibraries$default`(viewModel, token, subject as String, environment as String, null, 8)
            }
            4 -> {
                val filter = receiver as ChipFilter
                val click = subject as () -> Unit
                // Nearby filters only run the supplied callback; any other filter starts a load on
                // the list view model with dependency as its string argument and false.
                if (filter.nearby) {
                    click()
                } else {
                    (environment as ListViewModel).startLoad(dependency as String, filter, false)
                }
            }
            5 -> {
                // Scroll to the reviews summary block, if the page has one.
                val blocks = subject as List<PageBlock>
                val scope = receiver as CoroutineScope
                val listState = environment as LazyListState
                val pageState = dependency as LibraryPageState
                val reviewsIndex = blocks.indexOfFirst { it.type == "reviews_summary" }
                // indexOfFirst yields -1 when no block has that type, so the tap then does
                // nothing.
                if (reviewsIndex >= 0) {
                    scope.launch(block = ScrollToPageRunnable(listState, reviewsIndex, pageState))
                }
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val sharing = subject as MutableState<Boolean>
                val ctx = environment as Context
                sharing.value = true
                scope.launch(block = SharePageAction(ctx, dependency as LibraryPageState, sharing))
            }
            7 -> {
                val onLoginRequired = environment as () -> Unit
                val isLoading = subject as MutableState<Boolean>
                val showDialog = dependency as MutableState<Boolean>
                // Loading is cleared before branching; a null session token routes to login, and
                // any other value opens the dialog.
                isLoading.value = false
                if (receiver as String? == null) {
                    onLoginRequired()
                } else {
                    showDialog.value = true
                }
            }
            8 -> {
                // Log out: once FCM returns its token, hand it on with the session token,
                // then clear the session.
                val scope = receiver as CoroutineScope
                val token = subject as State<String?>
                val sessionManager = dependency as SessionRepository
                // The token is read once here; if it is null the FCM step is skipped, but logout
                // still runs.
                val currentToken = token.value
                if (currentToken != null) {
                    // Without a Firebase app (no FCM here) there is no token to unregister; sign-out goes on.
                    runCatching { FirebaseMessaging.getInstance().token
                        .addOnSuccessListener(TokenSuccessHandler(currentToken, 1)) }
                }
                // Launched at once rather than from the success listener, so it does not wait for
                // the FCM token.
                scope.launch(block = LogoutCoroutine(sessionManager))
            }
            else -> {
                // Account deleted: drop the FCM token, clear the session and tell the user.
                val scope = receiver as CoroutineScope
                val ctx = environment as Context
                val sessionManager = dependency as SessionRepository
                // Any exception from FCM is swallowed, and deleteToken is not awaited before
                // logout starts.
                runCatching { FirebaseMessaging.getInstance().deleteToken() }
                scope.launch(block = LogoutCoroutine(sessionManager))
                // The toast is shown right after the launch, without waiting for the logout
                // coroutine to finish.
                showToast(ctx, "Aapka account delete ho gaya.")
            }
        }
    }
}
