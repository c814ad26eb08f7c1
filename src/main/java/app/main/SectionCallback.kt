package app.main

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import app.attendance.HistoryLoadedState
import app.auth.ui.OtpViewModel
import app.compat.MainThreadLambda
import app.config.BannerCarouselSection
import app.config.CategoryChip
import app.config.CategoryChipsSection
import app.config.LibrariesRailSection
import app.membership.ui.ItemIndexLambda
import app.storage.FlaggedState
import app.ui.library.ShiftItemContent
import com.teltara.studentapp.core.models.Library

/**
 * One-argument lambdas over a captured [target], picked by [kind]:
 *   0: marks the notification permission as asked in the captured SharedPreferences
 *   1: sends an OTP through the captured OtpViewModel
 *   2: stable item key of a library in a rail section ("rail_" + section key + "_" + library id)
 *   3: stable item key of a category chip ("chip_" + section key + "_" + chip id)
 *   4: stable item key of a banner page (section key + "_" + index)
 *   5: lazy row over the captured list, with keys and content types
 *   6: runs the captured permission check when the argument is true
 *   7: lazy column over the records of the captured history state
 *   else: flags the captured state after an IOException
 */
class SectionCallback(val target: Any?, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            0 -> (target as SharedPreferences).edit()
                .putBoolean("asked_" + "android.permission.POST_NOTIFICATIONS", true).apply()
            1 -> (target as OtpViewModel).sendOtp(p1 as String)
            // The "rail_" prefix keeps these keys apart from chip keys. For example, section "top"
            // with library id 7 gives "rail_top_7".
            2 -> return "rail_" + (target as LibrariesRailSection).key + "_" + (p1 as Library).id
            3 -> return "chip_" + (target as CategoryChipsSection).key + "_" + (p1 as CategoryChip).id
            // The empty-string start makes the result a String. For example, section "promo" with
            // page 2 gives "promo_2".
            4 -> return "" + (target as BannerCarouselSection).key + "_" + (p1 as Int)
            5 -> {
                // Count, keys, content types and content all read this one list, so index i means
                // the same item in each.
                val list = target as List<Any?>
                (p1 as LazyListScope).items(
                    list.size,
                    MainThreadLambda(27, ItemKeyMapper(22), list) as (Int) -> Any,
                    MainThreadLambda(28, ItemKeyMapper(23), list),
                    ShiftItemContent(list, 0),
                )
            }
            // A false argument does nothing. A non-Boolean argument throws.
            6 -> if (p1 as Boolean) (target as PermissionCheckAction).invoke()
            7 -> {
                // No key lambda is passed, so these items are keyed by position.
                val records = (target as HistoryLoadedState).records
                (p1 as LazyListScope).items(
                    records.size,
                    null,
                    ItemIndexLambda(records, 1),
                    ShiftItemContent(records, 1),
                )
            }
            else -> (target as FlaggedState).hasErrors = true
        }
        // Only the key-building kinds return a value. All others return Unit.
        return Unit
    }
}
