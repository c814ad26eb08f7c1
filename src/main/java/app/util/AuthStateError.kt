/*
 * Gathers static helpers, all reached through the companion object: a field reader for
 * length-prefixed Parcel data, a mapper from auth error strings to Status codes, reflective
 * lookups of Location constants, a channel factory, a flash availability check, notification
 * delegation setup, a form screen with a date picker, and a combiner for surface futures. Parcel
 * parsing runs in a fixed order. readObjectHeader validates the object and returns its end offset.
 * Each field header is then passed to a typed read method or to skipField, and checkFullyRead(end)
 * confirms the object was consumed exactly. The only shared state is the four reflection caches,
 * which start null and are filled on first use.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraCharacteristics
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.util.Arrays
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope

import app.config.getLocalizedText
import app.auth.ui.SignupTopBar
import app.auth.ui.AuthComposables
import app.auth.ui.AuthStateObserver
import app.auth.ui.CreateAccountContent
import app.auth.ui.LoginViewModel
import app.cache.DatabaseRefHolder
import app.cache.WrappedDatabase
import app.camera.CameraHolder
import app.channels.ChannelDefaults
import app.channels.DroppingChannel
import kotlinx.coroutines.channels.BufferOverflow as OverflowPolicy
import app.channels.QueueChannel
import android.view.Surface
import com.google.common.util.concurrent.ListenableFuture
import app.network.LocalIsOnline
import app.data.SurfaceListResolver
import androidx.camera.core.impl.DeferrableSurface as SurfaceSource
import androidx.camera.core.impl.utils.executor.CameraXExecutors as ExecutorHelper
import app.log.CameraLog
import app.main.MenuContent
import app.main.ScreenContent
import app.main.StateResetAction
import app.navigation.NavActionLambda
import app.navigation.SignedInAction as Screen
import app.futures.FutureWaiter as Bundle2
import app.futures.PendingFuture as Comparator2
import app.futures.FutureListener as Handler2
import app.notify.NotificationTask
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import app.util2.CommonUtils
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider as CameraCharacteristicsReader
import java.util.concurrent.Executor as Dispatcher
import java.util.concurrent.ScheduledExecutorService as Scheduler
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException as IllegalUiStateException
import app.theme.AppColors
import app.token.TimeoutWrapper
import app.token.SurfaceListFuture
import app.token.TokenUtils

/**
 * Subclasses supply the eight abstract operations below. Every companion helper is static and uses
 * no instance state, so it can be called without a subclass.
 */
abstract class AuthStateError {
    abstract fun onItemChanged(waiter: Bundle2?, next: Bundle2?)

    abstract fun onThreadChanged(waiter: Bundle2?, thread: Thread?)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setActive(active: Boolean)

    abstract fun handleFirst(comparator: Comparator2?, expect: Handler2?, update: Handler2?): Boolean

    abstract fun matches(comparator: Comparator2?, expect: Any?, update: Any?): Boolean

    abstract fun compareKeys(comparator: Comparator2?, expect: Bundle2?, update: Bundle2?): Boolean

    abstract fun applyFilters(filters: Array<InputFilter>?): Array<InputFilter>


    companion object {
        // Cached reflective handle for Location's field mask. It stays null until
        // getFieldsMaskField first runs and is then reused for the life of the process.
        @JvmField
        var FIELDS_MASK: Field? = null

        // Each of these three caches holds the int value of a static Location constant read by
        // reflection. Null means not yet read; the matching getter fills it once.
        @JvmField
        var SPEED_ACCURACY_MASK: Int? = null

        @JvmField
        var BEARING_ACCURACY_MASK: Int? = null

        @JvmField
        var VERTICAL_ACCURACY_MASK: Int? = null

        // Call this after reading all fields, with the end offset returned by readObjectHeader.
        // Stopping short of end or reading past it throws, with the parcel attached to the
        // exception.
        @JvmStatic
        fun checkFullyRead(end: Int, parcel: Parcel) {
            if (parcel.dataPosition() != end) {
                throw IllegalUiStateException("Overread allowed size end=" + end, parcel)
            }
        }

        // Because readSize may consume an extra int when the header uses the extended form, this
        // must run before the value is read. A 4-byte field whose header encodes 8 fails here
        // rather than leaving the parcel misaligned.
        @JvmStatic
        fun checkHeaderSize(parcel: Parcel, header: Int, expectedSize: Int) {
            val readSizeFromHeader = readSize(header, parcel)
            if (readSizeFromHeader != expectedSize) {
                val hexString = Integer.toHexString(readSizeFromHeader)
                throw IllegalUiStateException(
                    "Expected size " + expectedSize + " got " + readSizeFromHeader + " (0x" + hexString + ")",
                    parcel
                )
            }
        }

        // toIndex is an exclusive end, so toIndex == size passes; only toIndex > size throws.
        // Negative values are not checked here.
        @JvmStatic
        fun checkRangeBounds(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Unlike checkHeaderSize, this compares a size the caller has already read and never
        // touches the parcel position. The nullable readers use it after seeing a non-zero size.
        @JvmStatic
        fun checkSize(parcel: Parcel, size: Int, expectedSize: Int) {
            if (size != expectedSize) {
                val hexString = Integer.toHexString(size)
                throw IllegalUiStateException(
                    "Expected size " + expectedSize + " got " + size + " (0x" + hexString + ")",
                    parcel
                )
            }
        }

        // Maps a capacity constant and an overflow policy to a channel type. A non-SUSPEND policy
        // always yields a DroppingChannel, except at Int.MAX_VALUE, where the policy is ignored.
        // For example, capacity 5 with DROP_OLDEST gives DroppingChannel(5, DROP_OLDEST), and
        // capacity 5 with SUSPEND gives QueueChannel(5).
        @JvmStatic
        fun createChannel(capacity: Int = 0, onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND): QueueChannel {
            // -2 takes ChannelDefaults.defaultCapacity only when suspending. With any other policy
            // it falls back to a one-slot dropping channel. -1 accepts only SUSPEND and is turned
            // into a one-slot DROP_OLDEST channel.
            return when (capacity) {
                -2 -> if (onBufferOverflow == OverflowPolicy.SUSPEND) QueueChannel(
                    ChannelDefaults.defaultCapacity,
                    null
                )
                else DroppingChannel(1, onBufferOverflow, null)
                -1 -> if (onBufferOverflow != OverflowPolicy.SUSPEND) throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                else DroppingChannel(
                    1,
                    OverflowPolicy.DROP_OLDEST,
                    null
                )
                // A zero-capacity QueueChannel is used only when suspending. A dropping policy
                // needs at least one slot, so the channel gets capacity 1 instead.
                0 -> if (onBufferOverflow == OverflowPolicy.SUSPEND) QueueChannel(0, null)
                else DroppingChannel(1, onBufferOverflow, null)
                // No overflow can occur at this capacity, so onBufferOverflow has no effect.
                Int.MAX_VALUE -> QueueChannel(Int.MAX_VALUE, null)
                else -> if (onBufferOverflow == OverflowPolicy.SUSPEND) QueueChannel(
                    capacity,
                    null
                ) else DroppingChannel(capacity, onBufferOverflow, null)
            }
        }

        // The first call reads a static int from Location by reflection and caches it. If the
        // platform lacks the field, getDeclaredField throws NoSuchFieldException and nothing is
        // cached, so the next call tries again.
        @JvmStatic
        fun getBearingAccuracyMask(): Int {
            if (BEARING_ACCURACY_MASK == null) {
                val declaredField = Location::class.java.getDeclaredField("HAS_BEARING_ACCURACY_MASK")
                declaredField.isAccessible = true
                BEARING_ACCURACY_MASK = declaredField.getInt(null)
            }
            return BEARING_ACCURACY_MASK!!
        }

        // Returns the holder's WrappedDatabase while it still wraps this same database. If no WrappedDatabase
        // exists yet, or the database differs, it builds a new one and stores it back in
        // refHolder, so later calls with that database reuse it.
        @JvmStatic
        fun getDatabaseCache(refHolder: DatabaseRefHolder, sqLiteDatabase: SQLiteDatabase): WrappedDatabase {
            var cacheImpl = refHolder.impl
            if (cacheImpl == null || cacheImpl.database != sqLiteDatabase) {
                cacheImpl = WrappedDatabase(sqLiteDatabase)
                refHolder.impl = cacheImpl
            }
            return cacheImpl
        }

        // Caches the Field object itself rather than a value, so callers can get or set the mask
        // on any Location instance. The field is stored before it is made accessible.
        @JvmStatic
        fun getFieldsMaskField(): Field {
            if (FIELDS_MASK == null) {
                val declaredField = Location::class.java.getDeclaredField("mFieldsMask")
                FIELDS_MASK = declaredField
                declaredField.isAccessible = true
            }
            return FIELDS_MASK!!
        }

        // Same lazy reflective read as getBearingAccuracyMask, for a different Location constant,
        // with its own cache.
        @JvmStatic
        fun getSpeedAccuracyMask(): Int {
            if (SPEED_ACCURACY_MASK == null) {
                val declaredField = Location::class.java.getDeclaredField("HAS_SPEED_ACCURACY_MASK")
                declaredField.isAccessible = true
                SPEED_ACCURACY_MASK = declaredField.getInt(null)
            }
            return SPEED_ACCURACY_MASK!!
        }

        // Same lazy reflective read, for the vertical accuracy constant, cached in
        // VERTICAL_ACCURACY_MASK.
        @JvmStatic
        fun getVerticalAccuracyMask(): Int {
            if (VERTICAL_ACCURACY_MASK == null) {
                val declaredField = Location::class.java.getDeclaredField("HAS_VERTICAL_ACCURACY_MASK")
                declaredField.isAccessible = true
                VERTICAL_ACCURACY_MASK = declaredField.getInt(null)
            }
            return VERTICAL_ACCURACY_MASK!!
        }

        // Runs at most once per install in effect: once the preference flag is true, the method
        // returns at once. It reads an opt-out from manifest metadata, then on API 29 and above
        // runs a NotificationTask with that choice.
        @JvmStatic
        fun initNotificationDelegation(context: Context) {
            if (CommonUtils.getMessagingPreferences(context).getBoolean("proxy_notification_initialized", false)) {
                return
            }
            // Delegation defaults to on. It turns off only when the manifest metadata holds the
            // key with a false value. A missing key, missing metadata or a package lookup failure
            // all keep true.
            var isNotificationDelegationEnabled = true
            try {
                val applicationContext = context.applicationContext
                val packageManager = applicationContext.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            isNotificationDelegationEnabled =
                                applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        }
                    }
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
                // Default is enabled
            }
            // The task runs synchronously on the calling thread through run(), not on an executor.
            // Below API 29 no NotificationTask is created.
            if (Build.VERSION.SDK_INT >= 29) {
                val taskCompletionSource = TaskCompletionSource<Void>()
                NotificationTask(context, isNotificationDelegationEnabled, taskCompletionSource).run()
                taskCompletionSource.task
            } else {
                Tasks.forResult<Void?>(null)
            }
        }

        // Builds a form screen from remembered text states, a date picker dialog shown on demand,
        // and a Scaffold whose body receives every state holder plus the view model. Navigation on
        // results is handled by the observer effect, not by the body.
        @OptIn(ExperimentalMaterial3Api::class)
        @Suppress("UNCHECKED_CAST")
        @Composable
        @JvmStatic
        fun ConnectionScreen(navController: Screen, onCreateAccount: NavActionLambda, onBackClick: NavActionLambda, viewModel: LoginViewModel) {
            // collectAsState re-reads viewModel.result on every emission, so each new result
            // triggers recomposition and rekeys the effect below.
            val resultState = viewModel.stateFlow.collectAsState()
            val isOnline = LocalIsOnline.current
            val context = LocalContext.current
            // The second argument is the fallback text passed along with the localization key.
            val needInternetText = getLocalizedText(
                "common.need_internet",
                "Internet chahiye \u2014 connection check karke dobara try karein."
            )
            // Each field lives in remember, so typed text survives recomposition but is lost when
            // the composable leaves the composition.
            val name = remember { mutableStateOf("") }
            val email = remember { mutableStateOf("") }
            val password = remember { mutableStateOf("") }
            val birthDate = remember { mutableStateOf("") }
            val message = remember { mutableStateOf("") }
            val showDatePicker = remember { mutableStateOf(false) }
            // Keyed on resultState.value, so AuthStateObserver is cancelled and relaunched each
            // time the result changes. The same result arriving twice in a row does not relaunch
            // it.
            LaunchedEffect(
                resultState.value,
            ) { AuthStateObserver(navController, viewModel, resultState).run() }
            // The picker is composed only while showDatePicker is true. Closing it drops
            // datePickerState, so the next opening starts again from the 18-year default.
            if (showDatePicker.value) {
                // Preselects the date 18 years (of 365 days) before now
                val datePickerState = rememberDatePickerState(
                    initialSelectedDateMillis = System.currentTimeMillis() - 567648000000L,
                    yearRange = IntRange(1940, Calendar.getInstance().get(Calendar.YEAR))
                )
                // Remembered so the dismiss callback keeps one identity across recompositions. It
                // receives the showDatePicker holder to act on.
                val onDismissRequest = remember { StateResetAction(showDatePicker, 2) }
                // Dialog parts are the auth UI's lambda objects
                DatePickerDialog(
                    onDismissRequest = onDismissRequest,
                    confirmButton = rememberComposableLambda(
                        362326305,
                        true,
                        ScreenContent(datePickerState, birthDate, showDatePicker, 2)
                    ) as @Composable () -> Unit,
                    dismissButton = rememberComposableLambda(
                        871105119,
                        true,
                        MenuContent(showDatePicker, 1)
                    ) as @Composable () -> Unit,
                    content = { AuthComposables(datePickerState, 0).DatePickerContent(this) }
                )
            }
            // The Scaffold body gets the same showDatePicker holder used above, which is how the
            // form reopens the dialog. It also gets isOnline and needInternetText for the offline
            // case.
            Scaffold(
                topBar = rememberComposableLambda(
                    -91157270,
                    true,
                    SignupTopBar(onBackClick, 1)
                ) as @Composable () -> Unit,
                containerColor = AppColors.screenBackground,
                content = {
                    CreateAccountContent(
                        name, email, password, birthDate, showDatePicker, message, resultState,
                        isOnline, context, needInternetText, viewModel, onCreateAccount
                    )(it)
                }
            )
        }

        // Returns false in three cases: the key is missing, a BufferUnderflowException is thrown
        // while reading it, or the stored value is false. It returns true only when the
        // characteristic is present and true.
        @JvmStatic
        fun isFlashAvailable(cameraHolder: CameraHolder): Boolean {
            var flashAvailable: Boolean?
            try {
                val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
                val characteristicsReader = cameraHolder.characteristics as CameraCharacteristicsReader
                // The cast to CameraCharacteristicsReader throws ClassCastException if the holder
                // carries another type. That exception is not caught here.
                flashAvailable = characteristicsReader.get(key) as Boolean?
            } catch (th: BufferUnderflowException) {
                // A device listed in the quirks registry is logged at debug level, since the
                // failure is expected there. Any other device logs an error with the exception
                // attached. Both paths report no flash.
                if (DeviceQuirks.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                    CameraLog.debug(
                        "FlashAvailability",
                        String.format(
                            "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                        )
                    )
                } else {
                    CameraLog.error(
                        "FlashAvailability",
                        String.format(
                            "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                        ),
                        th
                    )
                }
                // Setting false here keeps the null warning below from firing after an exception.
                // Only a genuinely missing key reaches it.
                flashAvailable = false
            }
            if (flashAvailable == null) {
                CameraLog.warn("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.")
            }
            return flashAvailable ?: false
        }

        // Parses text of the form CODE or CODE: detail into a Status. A null or empty input yields
        // the fallback code 17499 with no message.
        @JvmStatic
        fun parseStatus(str: String?): Status {
            if (TextUtils.isEmpty(str)) {
                return Status(17499, null)
            }
            // limit = 2 splits at the first colon only. For example, "WEAK_PASSWORD : too short:
            // 6" becomes ["WEAK_PASSWORD ", " too short: 6"], and trimming then gives
            // "WEAK_PASSWORD" and "too short: 6".
            val parts = str!!.split(":", limit = 2).toTypedArray()
            parts[0] = parts[0].trim { it <= ' ' }
            if (parts.size > 1) {
                parts[1] = parts[1].trim { it <= ' ' }
            }
            // asList.size equals parts.size, so this branch simply checks whether any colon was
            // present.
            val asList = Arrays.asList(*parts)
            return if (asList.size > 1) statusFromCode(
                asList.get(0),
                asList.get(1)
            ) else statusFromCode(asList.get(0), null)
        }

        // The payload is a byte array holding a two's-complement BigInteger, followed by an int
        // scale. For example, bytes {0x04, 0xD2} with scale 2 give 1234 × 10^-2 = 12.34.
        @JvmStatic
        fun readBigDecimal(header: Int, parcel: Parcel): BigDecimal? {
            var bigDecimal: BigDecimal? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                val createByteArray = parcel.createByteArray()
                val scale = parcel.readInt()
                // Jumping to start plus declared size places the parcel at the next field,
                // whatever padding the payload carried. The same jump is used in every
                // variable-length reader below.
                parcel.setDataPosition(dataPosition + readSize)
                bigDecimal = BigDecimal(
                    BigInteger(createByteArray),
                    scale
                )
            }
            return bigDecimal
        }

        // A size of zero means the field was written as null. The method returns null without
        // reading anything further.
        @JvmStatic
        fun readBinder(header: Int, parcel: Parcel): IBinder? {
            var binder: IBinder? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                binder = parcel.readStrongBinder()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return binder
        }

        // The size must be exactly 4. Any non-zero int reads as true, so 1 and -1 both give true.
        @JvmStatic
        fun readBoolean(header: Int, parcel: Parcel): Boolean {
            checkHeaderSize(parcel, header, 4)
            return (parcel.readInt() != 0)
        }

        // Zero size returns null. Otherwise the Bundle is read with parcel.readBundle() and the
        // position is set to the field's end.
        @JvmStatic
        fun readBundle(header: Int, parcel: Parcel): Bundle? {
            var bundle: Bundle? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                val readBundle = parcel.readBundle()
                bundle = readBundle
                parcel.setDataPosition(dataPosition + readSize)
            }
            return bundle
        }

        // Returns null for a zero-size field. Otherwise createByteArray reads its own length
        // prefix and the bytes.
        @JvmStatic
        fun readByteArray(header: Int, parcel: Parcel): ByteArray? {
            var byteArray: ByteArray? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                byteArray = parcel.createByteArray()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return byteArray
        }

        // The declared size must be exactly 8; a mismatch throws before any data is read.
        @JvmStatic
        fun readDouble(header: Int, parcel: Parcel): Double {
            checkHeaderSize(parcel, header, 8)
            return parcel.readDouble()
        }

        @JvmStatic
        fun readFloat(header: Int, parcel: Parcel): Float {
            checkHeaderSize(parcel, header, 4)
            return parcel.readFloat()
        }

        // Null on zero size. Otherwise createFloatArray reads a length then the floats, and the
        // position is reset to the field's end.
        @JvmStatic
        fun readFloatArray(header: Int, parcel: Parcel): FloatArray? {
            var floatArray: FloatArray? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                floatArray = parcel.createFloatArray()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return floatArray
        }

        // The declared size must be exactly 4. Unlike readNullableInt, a zero-size field throws
        // here instead of returning null.
        @JvmStatic
        fun readInt(header: Int, parcel: Parcel): Int {
            checkHeaderSize(parcel, header, 4)
            return parcel.readInt()
        }

        // Null on zero size. Otherwise the array is read with createIntArray and the position is
        // set to the field's end.
        @JvmStatic
        fun readIntArray(header: Int, parcel: Parcel): IntArray? {
            var intArray: IntArray? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                intArray = parcel.createIntArray()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return intArray
        }

        // Stores an element count followed by that many ints. For example, the payload ints 3, 7,
        // 8, 9 give [7, 8, 9]. A count of zero or less gives an empty list, not null.
        @JvmStatic
        fun readIntegerList(header: Int, parcel: Parcel): ArrayList<Int>? {
            var integerList: ArrayList<Int>? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                val arrayList = ArrayList<Int>()
                val readInt = parcel.readInt()
                for (i in 0 until readInt) arrayList.add(Integer.valueOf(parcel.readInt()))
                parcel.setDataPosition(dataPosition + readSize)
                integerList = arrayList
            }
            return integerList
        }

        // The creator reads the object itself. The position is then forced to the field's end, so
        // a creator that reads too little or too much does not shift the following fields.
        @JvmStatic
        fun <T : Parcelable> readParcelable(
            parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
            var parcelable: T? = null
            val size = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (size != 0) {
                parcelable = creator.createFromParcel(parcel)
                parcel.setDataPosition(dataPosition + size)
            }
            return parcelable
        }

        // The declared size must be exactly 8.
        @JvmStatic
        fun readLong(header: Int, parcel: Parcel): Long {
            checkHeaderSize(parcel, header, 8)
            return parcel.readLong()
        }

        // Zero size means null. A non-zero size must be exactly 8, otherwise checkSize throws. No
        // repositioning follows, because the exact-size check already guarantees the read consumes
        // the whole field.
        @JvmStatic
        fun readNullableDouble(header: Int, parcel: Parcel): Double? {
            var value: Double? = null
            val readSize = readSize(header, parcel)
            if (readSize != 0) {
                checkSize(parcel, readSize, 8)
                value = java.lang.Double.valueOf(parcel.readDouble())
            }
            return value
        }

        // Same pattern as readNullableDouble with a required size of 4.
        @JvmStatic
        fun readNullableInt(header: Int, parcel: Parcel): Int? {
            var value: Int? = null
            val readSize = readSize(header, parcel)
            if (readSize != 0) {
                checkSize(parcel, readSize, 4)
                value = Integer.valueOf(parcel.readInt())
            }
            return value
        }

        // Same pattern with a required size of 8.
        @JvmStatic
        fun readNullableLong(header: Int, parcel: Parcel): Long? {
            var value: Long? = null
            val readSize = readSize(header, parcel)
            if (readSize != 0) {
                checkSize(parcel, readSize, 8)
                value = java.lang.Long.valueOf(parcel.readLong())
            }
            return value
        }

        // Must be the first read for an object. It returns the absolute offset where the object
        // ends, which is later passed to checkFullyRead.
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            // The low 16 bits of an object header must hold this fixed id. Any other value means
            // the stream is not at an object start.
            if ((header and 0xFFFF) != 20293) {
                throw IllegalUiStateException(
                    "Expected object header. Got 0x" + Integer.toHexString(header),
                    parcel
                )
            }
            // The size is measured from the position after the header, including the extended size
            // int if one was present.
            val end = readSize + dataPosition
            // end < dataPosition catches int overflow from a huge size. end > dataSize rejects an
            // object that claims more bytes than the parcel holds.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw IllegalUiStateException("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
            }
            return end
        }

        // The size sits in the upper 16 bits unless they are all set; then it follows as its own int
        @JvmStatic
        fun readSize(header: Int, parcel: Parcel): Int {
            // For example, header 0x00080003 gives size 8 and leaves the position alone. Header
            // 0xFFFF0003 reads the next int as the size and advances 4 bytes.
            return if ((header and -65536) != -65536) (header shr 16) and 0xFFFF else parcel.readInt()
        }

        // Zero size returns null. Otherwise readString reads its own length prefix and characters,
        // and the position is set to the field's end.
        @JvmStatic
        fun readString(header: Int, parcel: Parcel): String? {
            var string: String? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                string = parcel.readString()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return string
        }

        // Null on zero size. Otherwise createStringArray reads a count and the strings.
        @JvmStatic
        fun readStringArray(header: Int, parcel: Parcel): Array<String>? {
            var stringArray: Array<String>? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                stringArray = parcel.createStringArray()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return stringArray
        }

        // Null on zero size. Otherwise createStringArrayList reads the list, and the position is
        // set to the field's end.
        @JvmStatic
        fun readStringList(header: Int, parcel: Parcel): ArrayList<String>? {
            var stringArrayList: ArrayList<String>? = null
            val readSize = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (readSize != 0) {
                stringArrayList = parcel.createStringArrayList()
                parcel.setDataPosition(dataPosition + readSize)
            }
            return stringArrayList
        }

        // Rounds half up via Math.round and clamps out-of-range values instead of wrapping. For
        // example, 2.5 gives 3, -2.5 gives -2, and 3.0E9 gives Int.MAX_VALUE.
        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // The comparisons use the int limits, so anything past them clamps before Math.round's
            // long result is narrowed by toInt.
            return if (value > 2.147483647E9) Int.MAX_VALUE
            else if (value < -2.147483648E9) Int.MIN_VALUE
            else Math.round(value).toInt()
        }

        // Math.round(double) already saturates at Long.MIN_VALUE and Long.MAX_VALUE, so only NaN
        // needs an explicit check.
        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Math.round(float) returns an int directly and saturates at the int limits; for example,
        // 1.5f gives 2.
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Skips an unrecognized field. readSize first consumes the extended size int when present,
        // so the skip is measured from just after it.
        @JvmStatic
        fun skipField(header: Int, parcel: Parcel) {
            val size = readSize(header, parcel)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        // Maps known error code strings to numeric Status codes. Several strings share one code,
        // for example USER_NOT_FOUND and EMAIL_NOT_FOUND. Anything unmatched keeps the fallback
        // 17499.
        @JvmStatic
        fun statusFromCode(str: String, message: String?): Status {
            var i = 17499
            // Matching is exact and case-sensitive; parseStatus trims whitespace first, but letter
            // case must match.
            when (str) {
                "USER_CANCELLED" -> i = 18001
                "INVALID_RECIPIENT_EMAIL" -> i = 17033
                "WEB_CONTEXT_ALREADY_PRESENTED" -> i = 17057
                "INTERNAL_SUCCESS_SIGN_OUT" -> i = 17091
                "INVALID_IDP_RESPONSE", "INVALID_LOGIN_CREDENTIALS", "INVALID_PENDING_TOKEN" -> i = 17004
                "DYNAMIC_LINK_NOT_ACTIVATED" -> i = 17068
                "QUOTA_EXCEEDED" -> i = 17052
                "WEB_NETWORK_REQUEST_FAILED" -> i = 17061
                "INVALID_RECAPTCHA_VERSION" -> i = 17206
                "RECAPTCHA_NOT_ENABLED" -> i = 17200
                "EXPIRED_OOB_CODE" -> i = 17029
                "UNAUTHORIZED_DOMAIN" -> i = 17038
                "INVALID_OOB_CODE" -> i = 17030
                "MISSING_EMAIL" -> i = 17034
                "INVALID_CODE" -> i = 17044
                "INVALID_HOSTING_LINK_DOMAIN" -> i = 17214
                "TOKEN_EXPIRED" -> i = 17021
                "INVALID_TENANT_ID" -> i = 17079
                "ALTERNATE_CLIENT_IDENTIFIER_REQUIRED" -> i = 18002
                "INVALID_SESSION_INFO" -> i = 17046
                "SECOND_FACTOR_EXISTS" -> i = 17087
                "INVALID_EMAIL", "INVALID_IDENTIFIER" -> i = 17008
                "ADMIN_ONLY_OPERATION" -> i = 17085
                "MISSING_OR_INVALID_NONCE" -> i = 17094
                "INVALID_CERT_HASH" -> i = 17064
                "NO_SUCH_PROVIDER" -> i = 17016
                "MFA_ENROLLMENT_NOT_FOUND" -> i = 17084
                "MISSING_PASSWORD" -> i = 17035
                "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> i = 17014
                "TIMEOUT", "<<Network Error>>" -> i = 17020
                "INVALID_REQ_TYPE" -> i = 17207
                "INVALID_RECAPTCHA_ACTION" -> i = 17203
                "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> i = 17006
                "WEB_INTERNAL_ERROR" -> i = 17062
                "SECOND_FACTOR_LIMIT_EXCEEDED" -> i = 17088
                "MISSING_MFA_ENROLLMENT_ID" -> i = 17082
                "USER_NOT_FOUND", "EMAIL_NOT_FOUND" -> i = 17011
                "CAPTCHA_CHECK_FAILED" -> i = 17056
                "WEAK_PASSWORD" -> i = 17026
                "UNSUPPORTED_FIRST_FACTOR" -> i = 17089
                "INVALID_SENDER" -> i = 17032
                "MISSING_PHONE_NUMBER" -> i = 17041
                "INVALID_DYNAMIC_LINK_DOMAIN" -> i = 17074
                "MISSING_MFA_PENDING_CREDENTIAL" -> i = 17081
                "UNSUPPORTED_PASSTHROUGH_OPERATION" -> i = 17095
                "EMAIL_EXISTS" -> i = 17007
                "INVALID_ID_TOKEN" -> i = 17017
                "WEB_STORAGE_UNSUPPORTED" -> i = 17065
                "MISSING_CLIENT_TYPE" -> i = 17204
                "MISSING_RECAPTCHA_VERSION" -> i = 17205
                "UNVERIFIED_EMAIL" -> i = 17086
                "REJECTED_CREDENTIAL" -> i = 17075
                "INVALID_MFA_PENDING_CREDENTIAL" -> i = 17083
                "INVALID_VERIFICATION_PROOF" -> i = 17049
                "INVALID_PROVIDER_ID" -> i = 17071
                "CREDENTIAL_MISMATCH" -> i = 17002
                "WEB_CONTEXT_CANCELED" -> i = 17058
                "REQUIRES_SECOND_FACTOR_AUTH" -> i = 17078
                "MISSING_CLIENT_IDENTIFIER" -> i = 17093
                "INVALID_MESSAGE_PAYLOAD" -> i = 17031
                "RESET_PASSWORD_EXCEED_LIMIT", "TOO_MANY_ATTEMPTS_TRY_LATER" -> i = 17010
                "INVALID_CUSTOM_TOKEN" -> i = 17000
                "INVALID_PASSWORD" -> i = 17009
                "INVALID_RECAPTCHA_TOKEN" -> i = 17202
                "SESSION_EXPIRED" -> i = 17051
                "MISSING_CODE" -> i = 17043
                "FEDERATED_USER_ID_ALREADY_LINKED" -> i = 17025
                "MISSING_RECAPTCHA_TOKEN" -> i = 17201
                "USER_DISABLED" -> i = 17005
                "INVALID_PHONE_NUMBER" -> i = 17042
                "INVALID_APP_CREDENTIAL" -> i = 17028
                "MISSING_CONTINUE_URI" -> i = 17040
                "MISSING_SESSION_INFO" -> i = 17045
                "EMAIL_CHANGE_NEEDS_VERIFICATION" -> i = 17090
                "UNSUPPORTED_TENANT_OPERATION" -> i = 17073
            }
            // For an unrecognized code, the raw string is kept in the message so the original
            // error is not lost. For example, ("FOO", "bar") gives Status(17499, "FOO:bar"), and
            // ("FOO", null) gives Status(17499, "FOO").
            if (i == 17499) {
                if (message != null) {
                    return Status(i, str + ":" + message)
                }
                return Status(i, str)
            }
            // For a recognized code, only the detail text is kept. For example, ("WEAK_PASSWORD",
            // "too short") gives Status(17026, "too short"), and a null detail gives a null
            // message.
            return Status(i, message)
        }

        // Null on zero size. Otherwise createTypedArray builds each element with the given
        // creator, and the position is set to the field's end.
        @JvmStatic
        fun <T : Parcelable> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            var typedArray: Array<T>? = null
            val size = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (size != 0) {
                typedArray = parcel.createTypedArray(creator)
                parcel.setDataPosition(dataPosition + size)
            }
            return typedArray
        }

        // List counterpart of readTypedArray, with the same null and repositioning rules.
        @JvmStatic
        fun <T : Parcelable> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            var typedArrayList: ArrayList<T>? = null
            val size = readSize(header, parcel)
            val dataPosition = parcel.dataPosition()
            if (size != 0) {
                typedArrayList = parcel.createTypedArrayList(creator)
                parcel.setDataPosition(dataPosition + size)
            }
            return typedArrayList
        }

        // Collects one surface future per source and combines them. It adds a 5000 ms timeout on
        // the scheduler and then hands the result to SurfaceListResolver together with the
        // original list.
        @JvmStatic
        fun zipTasks(surfaces: List<*>, dispatcher: Dispatcher, scheduler: Scheduler): ListenableFuture<List<Surface>> {
            val futures = ArrayList<Any?>()
            val iterator = surfaces.iterator()
            while (iterator.hasNext()) {
                // Every element must be a SurfaceSource, otherwise the cast throws
                // ClassCastException. Each future is wrapped by TokenUtils.nonCancelling before
                // being added.
                futures.add(TokenUtils.nonCancelling((iterator.next() as SurfaceSource).getSurface()))
            }
            // The futures are copied into a new list before being handed over. Callbacks run on
            // the direct executor, in whichever thread completes a future.
            val surfacesFuture = SurfaceListFuture(ArrayList(futures), false, ExecutorHelper.directExecutor())
            // Gives up waiting for the surfaces after 5 seconds
            val timeoutFuture = CameraLog.getFuture(TimeoutWrapper(surfacesFuture, scheduler, 5000L))
            // The resolver receives the original surfaces list alongside the timed-out future, so
            // it can relate results back to their sources.
            return CameraLog.getFuture(SurfaceListResolver(timeoutFuture, dispatcher, surfaces, 0))
        }
    }
}
