/*
 * Serves three separate roles depending on how it is built: a Room data-access object for
 * cached_responses, a holder of emoji metadata decoded from a flatbuffer table, and a task
 * continuation that falls back to reCAPTCHA. The database constructor wires two
 * CachedResponseAdapter instances and a CacheQueryDispatcher around one OfflineDatabase_Impl, and
 * queryResponseByKey runs its lookup on that database. The metadata constructor fills a char array
 * and a MetadataNode tree from the table. then casts the same four untyped fields to its own input
 * types, so an instance suits only the role its fields were filled for.
 */
package app.cache

import android.graphics.Typeface
import android.os.CancellationSignal
import android.util.Log
import app.auth.AuthTaskContinuation
import app.common.CacheQueryDispatcher
import app.emoji.MetadataItem
import app.emoji.MetadataNode
import app.emoji.flatbuffer.MetadataTable
import app.recaptcha.RecaptchaAuth
import app.recaptcha.RecaptchaManager
import app.room.ExecutorHolder
import app.tasks.RecaptchaRetryContinuation
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.recaptcha.RecaptchaAction
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// The fields hold different data depending on which constructor was used.
class ResponseCacheDao : Continuation<Any?, Task<Any?>> {
    /**
     * Holds the Typeface, the CacheQueryDispatcher, or the AuthTaskContinuation that then chains.
     */
    @JvmField
    var cacheDispatcher: Any? = null

    /**
     * Holds the OfflineDatabase_Impl that queryResponseByKey casts back, the MetadataTable, or the
     * RecaptchaAction that then logs and passes on.
     */
    @JvmField
    var database: Any? = null

    /**
     * Holds the adapter built with 0, the decoded char array, or the auth object that then uses.
     */
    @JvmField
    var deleteAdapter: Any? = null

    /**
     * Holds the adapter built with 1, the MetadataNode root, or the String passed to fetchToken.
     */
    @JvmField
    var insertAdapter: Any? = null

    constructor()

    /**
     * metadata must be non-null, since the !! on its first use throws otherwise.
     */
    constructor(typeface: Typeface?, metadata: MetadataTable?) {
        cacheDispatcher = typeface
        database = metadata
        insertAdapter = MetadataNode(1024)
        // A zero field offset means the vector is absent, so the count is 0; otherwise the count
        // is read from the vector header, found by following the relative offset stored at the
        // field.
        val vectorField = metadata!!.fieldOffset(6)
        val codepointCount = if (vectorField == 0) {
            0
        } else {
            val data = metadata.buffer
            val readVectorFieldStart = metadata.position + vectorField
            val offsetData = metadata.buffer
            data.getInt(offsetData.getInt(readVectorFieldStart) + readVectorFieldStart)
        }
        // Two chars per entry leave room for a codepoint outside the Basic Multilingual Plane,
        // which Character.toChars writes as a surrogate pair; a BMP codepoint fills only the first
        // slot.
        deleteAdapter = CharArray(codepointCount * 2)
        // Reads the same field as the count above, so the loop never writes past the array.
        val lengthField = metadata.fieldOffset(6)
        val itemCount = if (lengthField == 0) {
            0
        } else {
            val itemData = metadata.buffer
            val itemVectorStart = metadata.position + lengthField
            val itemOffsetData = metadata.buffer
            itemData.getInt(itemOffsetData.getInt(itemVectorStart) + itemVectorStart)
        }
        var i = 0
        // For example, item 3 writes its codepoint at slots 6 and 7, and with two codepoints it is
        // put into the tree over indices 0 to 1.
        while (i < itemCount) {
            val metadataItem = MetadataItem(this, i)
            val entry = metadataItem.metadataEntry()
            val codepointField = entry.fieldOffset(4)
            val codepoint = if (codepointField != 0) {
                entry.buffer.getInt(codepointField + entry.position)
            } else {
                0
            }
            Character.toChars(codepoint, deleteAdapter as CharArray?, i * 2)
            // An item with no codepoints fails here with IllegalArgumentException before it could
            // be put with an end index of -1.
            Preconditions.checkArgument(metadataItem.codepointsLength() > 0, "invalid metadata codepoint length")
            (insertAdapter as MetadataNode?)!!.put(metadataItem, 0, metadataItem.codepointsLength() - 1)
            i++
        }
    }

    constructor(database: OfflineDatabase_Impl?) {
        this.database = database
        deleteAdapter = CachedResponseAdapter(
            database, 0
        )
        insertAdapter = CachedResponseAdapter(
            database, 1
        )
        cacheDispatcher = CacheQueryDispatcher(
            6, StaleCacheCounter(
                database, 0
            ), false, CacheFlusher(
                database, 0
            )
        )
    }

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun queryResponseByKey(key: String?): CachedResponse? {
        // Acquires a pooled query with one bind slot; a null key binds SQL NULL, which matches no
        // row under the = comparison.
        val query = RoomSQLiteQuery.acquire(CachedResponse.GET_BY_KEY_QUERY, 1)
        if (key == null) query.bindNull(1) else query.bindString(1, key)
        val cancellationSignal = CancellationSignal()
        val callable = QueryCallable(this, query, 1)
        val room: RoomDatabase = database as OfflineDatabase_Impl
        // Inside an open transaction the query runs directly on the caller's thread, staying
        // within that transaction.
        if (room.isOpenInternal && room.openHelper.writableDatabase.inTransaction()) {
            return callable.call() as CachedResponse?
        }
        if (coroutineContext[ExecutorHolder.factory] != null) {
            throw ClassCastException()
        }
        // The dispatcher built from queryExecutor is cached under QueryDispatcher, so later calls
        // reuse it instead of wrapping the executor again.
        val backingFieldMap = room.backingFieldMap
        var queryDispatcher = backingFieldMap["QueryDispatcher"]
        if (queryDispatcher == null) {
            val executor = room.queryExecutor
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property internalQueryExecutor has not been initialized"
                )
            queryDispatcher = executor.asCoroutineDispatcher()
            backingFieldMap["QueryDispatcher"] = queryDispatcher
        }
        val dispatcher = queryDispatcher as CoroutineDispatcher
        // Bridges the blocking callable into the suspend call: the launched job resumes the caller
        // with the row, with null when absent, or with whatever the callable threw.
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher) {
                try {
                    continuation.resume(callable.call() as CachedResponse?)
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
            // Cancelling the caller cancels the signal and the launched job, so a query that has
            // not started yet is skipped.
            continuation.invokeOnCancellation {
                cancellationSignal.cancel()
                job.cancel()
            }
        }
    }

    /**
     * A successful task passes through as a new completed task with the same result; only failures
     * go on to the checks below.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        val recaptchaAction = database as RecaptchaAction?
        val firebaseAuth = deleteAdapter as RecaptchaAuth?
        val string = insertAdapter as String?
        val continuation = cacheDispatcher as AuthTaskContinuation?
        return if (task.isSuccessful) {
            Tasks.forResult(task.result)
        } else {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            // Only exceptions accepted by isRecaptchaError switch to the reCAPTCHA flow; others are logged and
            // returned as a failed task.
            if (RecaptchaManager.isRecaptchaError(exception)) {
                if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                    Log.i(
                        "RecaptchaCallWrapper",
                        "Falling back to recaptcha enterprise flow for action $recaptchaAction"
                    )
                }
                // The manager is created lazily on the first fallback and stored on the auth
                // object under its lock, so later failures reuse it.
                if (firebaseAuth!!.recaptchaManager == null) {
                    val newManager = RecaptchaManager(firebaseAuth.app, firebaseAuth)
                    synchronized(
                        firebaseAuth
                    ) {
                        firebaseAuth.recaptchaManager = newManager
                    }
                }
                val manager = firebaseAuth.recaptchaManager!!
                // Fetches a token for the action, then chains the stored continuation and a retry
                // step that holds the same string, manager and action, so the retry runs after the
                // token step.
                val executionTask = manager.fetchToken(
                    string,
                    false,
                    recaptchaAction
                )
                val retry = RecaptchaRetryContinuation(string, manager, recaptchaAction, continuation)
                executionTask.continueWithTask(continuation!!).continueWithTask(retry)
            } else {
                Log.e(
                    "RecaptchaCallWrapper",
                    "Initial task failed for action " + recaptchaAction + "with exception - " + exception!!.message
                )
                // The original exception goes back unchanged in a failed task.
                Tasks.forException(exception)
            }
        }
    }
}
