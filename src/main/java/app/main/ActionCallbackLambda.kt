/*
 * Turns a numbered case plus up to three captured values into a no-argument callback for screen
 * events such as permission prompts, OTP resends, date picking, deep links, dialing and
 * navigation. The secondary constructors fix the case number or reorder their arguments into the
 * first, second and third slots. invoke casts those slots by case. Case 4 returns a map of group
 * header positions. Every other case runs its side effect and returns Unit.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.main

import app.account.delete.ReauthViewModel
import app.auth.ui.CodeEntry
import app.auth.ui.OtpViewModel
import app.config.AppConfig
import app.config.openUrl
import app.navigation.NavActionLambda
import app.navigation.NavDestination
import app.ui.common.PermissionLauncher
import app.ui.library.LibraryViewModel
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.teltara.studentapp.core.models.UserProfile
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Each case reads its own slots, so a caseId built with values of other types fails with a
 * ClassCastException at invoke time.
 */
class ActionCallbackLambda private constructor(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : () -> Any? {
    /**
     * Always builds case 5, with locating in first, onLocate in second and locError in third.
     */
    constructor(onLocate: PermissionCheckAction, locating: MutableState<*>, locError: MutableState<*>) : this(5, locating, onLocate, locError)

    /**
     * Takes the slots in the order second, third, first and maps them back to their fields.
     */
    constructor(second: Any?, third: Any?, first: Any?, caseId: Int) : this(caseId, first, second, third)

    /**
     * Matches the constructor above except that first and second swap places; the Boolean only
     * picks this overload.
     */
    constructor(second: Any?, first: Any?, third: Any?, caseId: Int, firstBeforeThird: Boolean) : this(caseId, first, second, third)

    /**
     * Always builds case 12, which falls into the else branch of invoke.
     */
    constructor(third: String?, onBack: NavActionLambda, selectedTab: MutableState<*>) : this(12, selectedTab, onBack, third)

    override fun invoke(): Any? {
        val result = Unit
        when (caseId) {
            0 -> {
                val launcher = second as PermissionLauncher
                // The pending permission state is cleared before launching, so the request is not
                // shown twice.
                val permission = third as String?; (first as MutableState<String?>).value = null; launcher.launch(permission); return result
            }
            1 -> {
                val context = second as Context; val dialogState = first as MutableState<Any?>; val latestOnResult = third as State<(Boolean) -> Unit>
                dialogState.value = null
                // NEW_TASK lets a non-Activity context start the settings screen, and runCatching
                // ignores a missing handler. The caller is then told false, as the permission is
                // still not granted.
                runCatching { context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                latestOnResult.value(false); return result
            }
            2 -> {
                // Resets the resend countdown to 60 before asking the view model to send a new
                // code to the entry's phone.
                val entry = third as CodeEntry; (first as MutableState<Int>).value = 60; (second as OtpViewModel).sendOtp(entry.phone); return result
            }
            3 -> {
                val datePickerState = second as DatePickerState; val dob = first as MutableState<String>; val showPicker = third as MutableState<Boolean>; val millis = datePickerState.selectedDateMillis
                // The picker's millis are formatted in UTC so the stored day is the one picked
                // whatever the device zone. No selection leaves dob unchanged, but the picker
                // still closes.
                if (millis != null) { val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    dob.value = format.format(Date(millis)) }
                showPicker.value = false; return result
            }
            4 -> {
                val nearbyCities = second as State<List<*>>
                val citiesWithLibraries = third as State<List<*>>
                val groupedCities = first as State<Map<String, List<*>>>
                // Counts the fixed rows above the groups. With nearby cities and cities with
                // libraries both present, the first header sits at 6. Groups A (3 items) then B
                // (2) get 6 and 10.
                var index = if (nearbyCities.value.isNotEmpty()) 5 else 4
                if (citiesWithLibraries.value.isNotEmpty()) index++
                // list position of each group's header: the header plus its items come before the next group
                val positions = LinkedHashMap<String, Int>()
                for ((key, value) in groupedCities.value) { positions[key] = index; index += value.size + 1 }
                return positions
            }
            5 -> {
                val locating = first as MutableState<Boolean>
                val onLocate = second as PermissionCheckAction
                // The guard ignores taps while a lookup is running; any old error is cleared
                // before starting.
                val locError = third as MutableState<String>; if (!locating.value) { locError.value = ""; locating.value = true; onLocate.invoke() }; return result
            }
            6 -> { val config = second as AppConfig
                // Persists the dismissed version code so it survives restarts.
                val dismissedUpdate = first as MutableIntState; val versionCode = config.update.latestVersionCode; dismissedUpdate.intValue = versionCode
                val prefs = third as SharedPreferences; prefs.edit().putInt("update_dismissed_vc", dismissedUpdate.intValue).apply(); return result
            }
            7 -> {
                val context = second as Context; val link = third as String
                val libraryId = Regex("^(?:bml://library/|/librar(?:y|ies)/)(\\d+)").find(link.trim())
                    ?.groupValues?.get(1)?.toIntOrNull()
                // A library id opens in-app through first; any other link goes to openUrl.
                if (libraryId != null) (first as (Int) -> Unit)(libraryId) else openUrl(context, link); return result
            }
            8 -> {
                val context = first as Context; val phone = third as String; runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }; return result
            }
            9 -> {
                // Needs a non-null profile with a phone, otherwise it throws before the coroutine
                // starts.
                val token = third as String; val profile = first as UserProfile?; val phone = profile!!.phone!!; val viewModel = second as ReauthViewModel; viewModel.viewModelScope.launch { viewModel.sendDeleteOtp(token, phone) }; return result
            }
            10 -> {
                // Reads the query at click time and fetches with third as the first argument.
                val query = first as State<String>; val viewModel = second as LibraryViewModel; val value = query.value; LibraryViewModel.`fetchLibraries$default`(viewModel, third as String?, value, null, null, 12); return result
            }
            11 -> {
                // Reports the slot before collapsing the menu.
                val onSelect = second as (String) -> Unit; val slot = third as String; val expanded = first as MutableState<Boolean>; onSelect(slot); expanded.value = false; return result
            }
            else -> { val onBack = second as NavActionLambda; val selectedTab = first as MutableState<NavDestination>; if (third as String? != null) selectedTab.value = NavDestination.PROFILE else onBack.invoke(); return result }
        }
    }
}
