/*
 * Implements the permission check that SectionCallback kind 6 runs, plus a library reload that
 * reuses the same constructor slots for other values. Kind 0 reads the "asked_" flags that
 * ListBuilderAction kind 0 and SectionCallback kind 0 store. It reports a grant straight to the
 * callback and only writes [result] when the permission is missing, so the caller reacts to
 * "settings" or "explain".
 */
package app.main

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import app.ui.library.LibraryViewModel

/**
 * Zero-argument action picked by [kind]:
 *   0:    checks [permission]; when granted reports true to the latest result callback,
 *         otherwise sets [result] to "settings" if it was asked before and no rationale
 *         should be shown, else to "explain"
 *   else: reloads libraries through the captured LibraryViewModel with the query held in [result]
 */
class PermissionCheckAction(
    val context: Any?,
    val permission: String,
    val prefs: Any?,
    val latest: Any?,
    val result: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val context = context as Context
                val permission = permission
                val callback = latest as State<*>

                // Walks the baseContext chain until it reaches an Activity; it returns null for a
                // context without one, such as the application context.
                fun findActivity(start: Context): Activity? {
                    var ctx: Context? = start
                    while (ctx is ContextWrapper) {
                        if (ctx is Activity) return ctx
                        ctx = ctx.baseContext
                    }
                    return null
                }
                val activity = findActivity(context)

                // When granted, [result] is not written, so it keeps whatever value it held
                // before.
                val granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    (callback.value as (Boolean) -> Unit).invoke(true)
                } else {
                    val asked = prefs as SharedPreferences
                    // If the permission was never asked, or no Activity was found, the rationale
                    // check is skipped and the outcome is always "explain".
                    if (asked.getBoolean("asked_$permission", false) && activity != null) {
                        val sdk = Build.VERSION.SDK_INT
                        // Below Android 13, POST_NOTIFICATIONS counts as having no rationale, so a
                        // previously asked request ends in "settings"; every other case asks
                        // ActivityCompat.
                        val shouldShow = if (sdk < Build.VERSION_CODES.TIRAMISU &&
                            TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)
                        ) {
                            false
                        } else if (sdk >= Build.VERSION_CODES.S_V2) {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        } else if (sdk == Build.VERSION_CODES.S) {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        } else {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        }

                        // Asked before and no rationale to show: send the user to the settings
                        if (!shouldShow) {
                            result.value = "settings"
                            // Returning here keeps the "explain" write below from overwriting
                            // "settings".
                            return Unit
                        }
                    }
                    result.value = "explain"
                }

            }
            else -> {
                // Here the context slot holds the view model, and the query comes from [result],
                // null if unset.
                val vm = context as LibraryViewModel
                val q = result.value as String?
                vm.fetchLibraries(permission, prefs as String?, q, latest as String?)

                return Unit
            }
        }
        return Unit
    }
}
