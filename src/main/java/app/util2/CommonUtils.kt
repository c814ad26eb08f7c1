/*
 * Gathers static helpers: Parcel field writers, conversion of zzags items into Firebase
 * multi-factor entries, coroutine bridges for Tasks and channel producers, camera quirk settings
 * from a metadata Bundle, stream, array and string utilities, log wrappers, a lazily created
 * main-thread Handler, and a Compose dialog for reauthenticating before account deletion. Each
 * Parcel writer that emits a field starts with a header int holding the field id in the low 16
 * bits. The size is either packed into the high 16 bits or back-filled by finishHeader into a
 * following int, so writeHeaderStart and finishHeader must pair around each payload. The
 * suppressions let public functions use and expose internal types such as ListBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util2

import app.account.delete.AccountDeleted
import app.account.delete.ConfirmButtonContent
import app.account.delete.DeleteAccountContent
import app.account.delete.DeleteAccountTitle
import app.account.delete.ReauthViewModel
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import base.Contract
import androidx.camera.core.impl.Quirk
import camera.QuirkSettings
import com.teltara.studentapp.core.models.UserProfile
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import app.ui.library.SwitchableButton
import app.compat.HandlerCompat
import logging.Logger
import app.network.LocalIsOnline
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class CommonUtils : Contract {

    companion object {

        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        /**
         * A null value writes nothing at all, not even a header, so the field is simply absent. An
         * int always takes 4 bytes, so its size fits in the header word: fieldId 3 gives header 3
         * or (4 shl 16) = 262147, followed by the value.
         */
        @JvmStatic
        fun writeOptionalInt(parcel: Parcel, fieldId: Int, value: Int?) {
            if (value == null) return
            writeHeader(parcel, fieldId, 4)
            parcel.writeInt(value)
        }

        /**
         * Same as writeOptionalInt but with an 8-byte size, so fieldId 2 yields header 2 or (8 shl
         * 16) = 524290, followed by the long.
         */
        @JvmStatic
        fun writeOptionalLong(parcel: Parcel, fieldId: Int, value: Long?) {
            if (value == null) return
            writeHeader(parcel, fieldId, 8)
            parcel.writeLong(value)
        }

        /**
         * A nested Parcelable has no size known in advance, so it is written between
         * writeHeaderStart and finishHeader. When it is null, writeIfNull chooses between a
         * zero-size header and writing nothing.
         */
        @JvmStatic
        fun writeOptionalParcelable(
            parcel: Parcel,
            fieldId: Int,
            parcelable: Parcelable?,
            parcelFlags: Int,
            writeIfNull: Boolean
        ) {
            if (parcelable == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcelable.writeToParcel(parcel, parcelFlags)
            finishHeader(headerStart, parcel)
        }

        /** Writes a field header with a placeholder size and returns the position where the data starts. */
        @JvmStatic
        fun writeHeaderStart(fieldId: Int, parcel: Parcel): Int {
            // Setting all upper 16 bits marks that the size is not packed into this word but
            // stored in the next int. That int is written as 0 here and patched later by
            // finishHeader. The returned position is right after the placeholder, so a header
            // starting at 100 returns 108.
            parcel.writeInt(fieldId or -65536)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * Layout is header, element count, then for each element either 0 for null or the
         * element's byte length followed by its bytes, written with flags 0.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, fieldId: Int, list: List<*>?, writeIfNull: Boolean) {
            if (list == null) {
                if (writeIfNull) {
                    writeHeader(parcel, fieldId, 0)
                }
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            val size = list.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val parcelable = list[i] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val lengthPos = parcel.dataPosition()
                    // Placeholder for the element's length, overwritten below once the element's
                    // bytes are known, so it never stays 1. For example, lengthPos 40, dataStart
                    // 44 and dataEnd 64 rewrite 20 at 40 and resume writing at 64.
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, 0)
                    val dataEnd = parcel.dataPosition()
                    // Seek back to patch the length, then return to the end so the next element
                    // does not overwrite this one.
                    parcel.setDataPosition(lengthPos)
                    parcel.writeInt(dataEnd - dataStart)
                    parcel.setDataPosition(dataEnd)
                }
            }
            finishHeader(headerStart, parcel)
        }

        /**
         * Uses the same per-element layout as writeParcelableList but passes parcelFlags to each
         * element. A null array writes nothing, since there is no writeIfNull option.
         */
        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel,
            fieldId: Int,
            parcelables: Array<Parcelable?>?,
            parcelFlags: Int
        ) {
            if (parcelables == null) return
            val headerStart = writeHeaderStart(fieldId, parcel)
            val length = parcelables.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                val parcelable = parcelables[i]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val lengthPos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, parcelFlags)
                    val dataEnd = parcel.dataPosition()
                    parcel.setDataPosition(lengthPos)
                    parcel.writeInt(dataEnd - dataStart)
                    parcel.setDataPosition(dataEnd)
                }
            }
            finishHeader(headerStart, parcel)
        }

        /**
         * The byte array, Bundle, int and float arrays and string writers all follow one pattern.
         * Null with writeIfNull gives a zero-size header; otherwise the platform writer runs
         * between writeHeaderStart and finishHeader, which records the payload size.
         */
        @JvmStatic
        fun writeByteArray(parcel: Parcel, fieldId: Int, bytes: ByteArray?, writeIfNull: Boolean) {
            if (bytes == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeByteArray(bytes)
            finishHeader(headerStart, parcel)
        }

        @JvmStatic
        fun writeBundle(parcel: Parcel, fieldId: Int, bundle: Bundle?, writeIfNull: Boolean) {
            if (bundle == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeBundle(bundle)
            finishHeader(headerStart, parcel)
        }

        /**
         * Fixed 8-byte field like writeOptionalLong; a null Double is skipped entirely.
         */
        @JvmStatic
        fun writeOptionalDouble(parcel: Parcel, fieldId: Int, value: Double?) {
            if (value == null) return
            writeHeader(parcel, fieldId, 8)
            parcel.writeDouble(value)
        }

        @JvmStatic
        fun writeIntArray(parcel: Parcel, fieldId: Int, ints: IntArray?, writeIfNull: Boolean) {
            if (ints == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeIntArray(ints)
            finishHeader(headerStart, parcel)
        }

        /**
         * Each element must be a non-null Int or the cast throws. The layout is header, count,
         * then one 4-byte int per element.
         */
        @JvmStatic
        fun writeIntegerList(parcel: Parcel, fieldId: Int, list: List<*>?) {
            if (list == null) return
            val headerStart = writeHeaderStart(fieldId, parcel)
            val length = list.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                parcel.writeInt(list[i] as Int)
            }
            finishHeader(headerStart, parcel)
        }

        @JvmStatic
        fun writeFloatArray(parcel: Parcel, fieldId: Int, floats: FloatArray?, writeIfNull: Boolean) {
            if (floats == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeFloatArray(floats)
            finishHeader(headerStart, parcel)
        }

        @JvmStatic
        fun writeOptionalString(parcel: Parcel, fieldId: Int, value: String?, writeIfNull: Boolean) {
            if (value == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeString(value)
            finishHeader(headerStart, parcel)
        }

        /**
         * A null list writes nothing. Parcel.writeStringList stores its own count, so only the
         * enclosing header size is added here.
         */
        @JvmStatic
        fun writeStringList(parcel: Parcel, fieldId: Int, list: List<String>?) {
            if (list == null) return
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeStringList(list)
            finishHeader(headerStart, parcel)
        }

        @JvmStatic
        fun writeOptionalStringArray(
            parcel: Parcel,
            fieldId: Int,
            values: Array<String>?,
            writeIfNull: Boolean
        ) {
            if (values == null) {
                if (writeIfNull) writeHeader(parcel, fieldId, 0)
                return
            }
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeStringArray(values)
            finishHeader(headerStart, parcel)
        }

        /**
         * The binder is written as a strong binder reference between the usual header calls; null
         * is always omitted.
         */
        @JvmStatic
        fun writeBinder(parcel: Parcel, fieldId: Int, binder: IBinder?) {
            if (binder == null) return
            val headerStart = writeHeaderStart(fieldId, parcel)
            parcel.writeStrongBinder(binder)
            finishHeader(headerStart, parcel)
        }

        /**
         * Packs the field id into the low 16 bits and the size into the high 16 bits of one int.
         * It therefore suits only sizes known upfront and field ids that fit in 16 bits.
         */
        @JvmStatic
        fun writeHeader(parcel: Parcel, fieldId: Int, size: Int) {
            parcel.writeInt(fieldId or (size shl 16))
        }

        /** Goes back to the header and fills in the size of the data written since [headerStart]. */
        @JvmStatic
        fun finishHeader(headerStart: Int, parcel: Parcel) {
            // For example, with headerStart 108 and data ending at 120, this seeks to 104 (the
            // placeholder written by writeHeaderStart), writes 12, and restores position 120 so
            // later writes append after the payload.
            val currentPos = parcel.dataPosition()
            parcel.setDataPosition(headerStart - 4)
            parcel.writeInt(currentPos - headerStart)
            parcel.setDataPosition(currentPos)
        }

        /**
         * Reauthentication dialog shown before account deletion. The profile decides which input
         * step is shown, and the viewModel's state drives loading and completion.
         */
        @JvmStatic
        @Composable
        fun PhoneVerificationDialog(
            token: String,
            profile: UserProfile?,
            onDismiss: () -> Unit,
            onDeleted: () -> Unit,
            viewModel: ReauthViewModel = viewModel()
        ) {
            val authState = viewModel.state.collectAsState()
            val isOnline = LocalIsOnline.current
            val hasPassword = profile?.hasPassword == true
            // A phone counts only when it is verified and the number is not blank.
            val hasPhone = profile?.phoneVerifiedAt != null && !profile.phone.isNullOrBlank()

            // Starts on the code step only for users with a verified phone and no password. The
            // remembered state has no key, so later profile changes do not reset it.
            val showPhoneStep = remember {
                mutableStateOf(!hasPassword && hasPhone)
            }

            val password = remember { mutableStateOf("") }
            val otp = remember { mutableStateOf("") }
            val phone = remember { mutableStateOf("") }

            // Keyed on the state value, so the effect reruns on every state change and calls
            // onDeleted once the view model reports AccountDeleted.
            LaunchedEffect(authState.value) {
                if (authState.value == AccountDeleted) onDeleted()
            }

            // While loading, onDismissRequest ignores dismissal, so the dialog stays open until
            // the request settles.
            val isLoading = authState.value == app.account.delete.Loading

            // A missing profile disables confirmation. With neither password nor phone there is
            // nothing to enter, so it is enabled at once. The code step needs exactly six
            // characters, so "12345" stays disabled. Otherwise any non-empty password enables it.
            val canConfirm = profile != null && when {
                !hasPassword && !hasPhone -> true
                showPhoneStep.value -> otp.value.length == 6
                else -> password.value.isNotEmpty()
            }

            AlertDialog(
                onDismissRequest = { if (!isLoading) onDismiss() },

                confirmButton = {
                    ConfirmButtonContent(
                        isOnline, isLoading, canConfirm,
                        viewModel, token, password,
                        hasPassword, showPhoneStep, otp,
                        hasPhone, phone
                    )
                },
                dismissButton = { (SwitchableButton(onDismiss, isLoading) as @Composable () -> Unit)() },
                title = { DeleteAccountTitle() },
                text = {
                    DeleteAccountContent(
                        profile, isOnline, hasPassword, hasPhone,
                        isLoading, showPhoneStep,
                        password, otp, viewModel, token,
                        authState, phone
                    )
                }
            )
        }

        /**
         * Null or empty input gives a new empty list. Items that toMultiFactorInfo cannot map are
         * dropped, so the result can be shorter than the input.
         */
        @JvmStatic
        fun toMultiFactorInfoList(items: List<zzags>?): ArrayList<MultiFactorInfo> {
            if (items != null && items.isNotEmpty()) {
                val result = ArrayList<MultiFactorInfo>()
                for (item in items) {
                    val info = toMultiFactorInfo(item)
                    if (info != null) {
                        result.add(info)
                    }
                }
                return result
            }
            return ArrayList()
        }

        /** Builds a phone factor when a phone number is present, otherwise a TOTP factor when TOTP info is present. */
        @JvmStatic
        fun toMultiFactorInfo(item: zzags?): MultiFactorInfo? {
            if (item == null) return null
            // The phone branch is checked first, so an item with both a non-empty zze() and a
            // non-null zzb() becomes a PhoneMultiFactorInfo. An item with neither yields null.
            if (!TextUtils.isEmpty(item.zze())) {
                val uid = item.zzd()
                val displayName = item.zzc()
                val enrollmentTimestamp = item.zza()
                val phoneNumber = item.zze()
                Preconditions.checkNotEmpty(phoneNumber)
                return PhoneMultiFactorInfo(uid, displayName, enrollmentTimestamp, phoneNumber)
            }
            if (item.zzb() != null) {
                val uid = item.zzd()
                val displayName = item.zzc()
                val enrollmentTimestamp = item.zza()
                val totpInfo = item.zzb()
                Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
                return TotpMultiFactorInfo(uid, displayName, enrollmentTimestamp, totpInfo)
            }
            return null
        }

        /**
         * Bridges a Task into a coroutine. A finished task is answered at once without suspending:
         * its exception is rethrown, a cancelled task becomes a CancellationException, and
         * otherwise its result is returned.
         */
        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T {
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // Otherwise the listener runs directly on whichever thread completes the task, because
            // the executor just invokes the Runnable. A cancelled task cancels the continuation,
            // so the caller sees a CancellationException.
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(Executor(Runnable::run)) { completed ->
                    val exception = completed.exception
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (completed.isCanceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(completed.result)
                    }
                }
            }
        }

        /** Suspends until the producer's channel is closed, then always runs [onClose]. */
        @JvmStatic
        suspend fun awaitProducerClose(scope: ProducerScope<*>, onClose: () -> Unit) {
            // Passes only when the current coroutine's Job is the same object as scope, that is,
            // when the call runs inside the producer's own coroutine.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            // The finally block ensures onClose runs whether the channel closes normally, the
            // coroutine is cancelled while waiting, or the wait ends with an exception.
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                onClose()
            }
        }

        /**
         * Seals a builder made by newListBuilder and returns it typed as a List.
         */
        @JvmStatic
        fun <E> finishListBuilder(builder: ListBuilder<E>): List<E> {
            return builder.build()
        }

        /**
         * Reads three metadata entries. The default flag falls back to true when absent, and the
         * force-enable and force-disable entries are resource ids of string arrays of class names.
         * loadQuirkClasses drops names that fail to load, and each set is copied into a fresh
         * HashSet before being handed to QuirkSettings.
         */
        @JvmStatic
        fun loadQuirkSettings(context: Context, bundle: Bundle): QuirkSettings {
            val defaultEnabled = bundle.getBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", true)
            val forceEnabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_ENABLED")
            val forceDisabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_DISABLED")
            Logger.debug("QuirkSettingsLoader", "Loaded quirk settings from metadata:")
            Logger.debug("QuirkSettingsLoader", "  KEY_DEFAULT_QUIRK_ENABLED = $defaultEnabled")
            Logger.debug("QuirkSettingsLoader", "  KEY_QUIRK_FORCE_ENABLED = " + Arrays.toString(forceEnabled))
            Logger.debug("QuirkSettingsLoader", "  KEY_QUIRK_FORCE_DISABLED = " + Arrays.toString(forceDisabled))
            val enabledClasses = loadQuirkClasses(forceEnabled)
            val enabledCopy = HashSet(enabledClasses)
            val disabledClasses = loadQuirkClasses(forceDisabled)
            val disabledCopy = HashSet(disabledClasses)
            return QuirkSettings(defaultEnabled, enabledCopy, disabledCopy)
        }

        /**
         * An IntArray is widened element by element into a new LongArray, so [1, -2] gives [1L,
         * -2L]. A LongArray is returned as the same instance, and null or any other type yields
         * null.
         */
        @JvmStatic
        fun toLongArray(value: Serializable?): LongArray? {
            if (value is IntArray) {
                val result = LongArray(value.size)
                for (i in value.indices) {
                    result[i] = value[i].toLong()
                }
                return result
            }
            if (value is LongArray) {
                return value
            }
            return null
        }

        /**
         * Copies in 8192-byte chunks until read returns -1; a read of 0 bytes just loops again.
         * Neither stream is closed or flushed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream) {
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        /**
         * Capacity 10 only presizes the backing storage; the builder still grows past it.
         */
        @JvmStatic
        fun <E> newListBuilder(): ListBuilder<E> {
            return ListBuilder(10)
        }

        /**
         * The prefix is added to every tag, and 3 is Log.DEBUG. The message is formatted only when
         * that level is enabled for the tag, so disabled logging skips String.format.
         */
        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            val fullTag = "TRuntime.$tag"
            if (Log.isLoggable(fullTag, 3)) {
                Log.d(fullTag, String.format(format, arg))
            }
        }

        /**
         * Uses level 6, Log.ERROR, with the same prefixed tag as logDebug.
         */
        @JvmStatic
        fun logError(e: Exception?, tag: String, message: String?) {
            val fullTag = "TRuntime.$tag"
            if (Log.isLoggable(fullTag, 6)) {
                Log.e(fullTag, message, e)
            }
        }

        /**
         * Double-checked lazy initialization. The unlocked read serves the common case, and the
         * check is repeated under the class lock so two first callers cannot both create a
         * Handler.
         */
        @JvmStatic
        fun getMainHandler(): Handler? {
            val current = mainHandler
            if (current != null) {
                return current
            }
            synchronized(CommonUtils::class.java) {
                if (mainHandler == null) {
                    mainHandler = HandlerCompat.createHandler(Looper.getMainLooper())
                }
            }
            return mainHandler
        }

        /**
         * Prefers the application context and falls back to the given context when
         * applicationContext is null. Mode 0 is MODE_PRIVATE.
         */
        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext
            return (applicationContext ?: context)
                .getSharedPreferences("com.google.firebase.messaging", 0)
        }

        /**
         * Returns an immutable one-element list; add or set on it throws
         * UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> listOfSingle(item: T): List<T> {
            return Collections.singletonList(item)
        }

        /**
         * Three cases return an empty array without throwing: the key is missing (silently), the
         * value is not an int so getInt returns the -1 default, or the id names no string array.
         * Only the last two are logged.
         */
        @JvmStatic
        fun loadStringArray(context: Context, bundle: Bundle, key: String): Array<String> {
            if (!bundle.containsKey(key)) {
                return arrayOf()
            }
            val resId = bundle.getInt(key, -1)
            if (resId == -1) {
                Logger.warn("QuirkSettingsLoader", "Resource ID not found for key: $key")
                return arrayOf()
            }
            return try {
                context.resources.getStringArray(resId)
            } catch (e: Resources.NotFoundException) {
                Logger.warnWithCause("QuirkSettingsLoader", "Quirk class names resource not found: $resId", e)
                arrayOf()
            }
        }

        /** Interleaves the characters of both strings; [first] may be at most one character longer. */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // For example, "ace" and "bd" give difference 1 and produce "abcde", while "ab" and
            // "abc" give -1 and throw.
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val capacity = first.length + second.length
            val builder = StringBuilder(capacity)
            for (i in first.indices) {
                builder.append(first[i])
                // Guards the last step when first is one character longer, since second then has
                // no character at that index.
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamBytes(input: InputStream): ByteArray {
            // Presizes the buffer to the larger of 8192 bytes and available(), which is only an
            // estimate; the output still grows as needed.
            val output = ByteArrayOutputStream(Math.max(8192, input.available()))
            copyStream(input, output)
            return output.toByteArray()
        }

        /**
         * Each name must load through Class.forName and be assignable to Quirk. Names that fail
         * either check are logged and skipped, and duplicate names collapse into one entry in the
         * set.
         */
        @JvmStatic
        fun loadQuirkClasses(names: Array<String>): HashSet<Class<*>> {
            val classes = HashSet<Class<*>>()
            for (name in names) {
                var quirkClass: Class<*>?
                try {
                    quirkClass = Class.forName(name)
                    if (!Quirk::class.java.isAssignableFrom(quirkClass)) {
                        Logger.warn("QuirkSettingsLoader", "$name does not implement the Quirk interface.")
                        quirkClass = null
                    }
                } catch (e: ClassNotFoundException) {
                    Logger.warnWithCause("QuirkSettingsLoader", "Class not found: $name", e)
                    quirkClass = null
                }
                if (quirkClass != null) {
                    classes.add(quirkClass)
                }
            }
            return classes
        }

        /**
         * Clears the slot only when index is below the array size, so a larger index is silently
         * ignored.
         */
        @JvmStatic
        fun clearSlot(index: Int, array: Array<Any?>) {
            if (index < array.size) {
                array[index] = null
            }
        }
    }
}
