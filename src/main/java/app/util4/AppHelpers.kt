package app.util4

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.media.ImageReader
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.app.ui.common.ImageReaderHolder
import app.app.ui.common.LauncherCallbacks
import app.ui.common.PermissionLauncher
import app.app.ui.common.RegistryOwnerLocal
import androidx.camera.camera2.internal.compat.CameraManagerCompat as AuthLambdas
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat as CameraAccessFailure
import androidx.sqlite.db.SupportSQLiteDatabase
import android.app.usage.UsageEvents.Event as UsageEvent
import app.futures.FutureListener
import app.futures.FutureWaiter
import app.futures.PendingFuture
import app.graph.Component
import app.graph.ComponentNode
import app.graph.DependencyCycleException
import app.graph.DependencyKey
import androidx.activity.result.ActivityResultRegistryOwner as RegistryOwner
import app.results.ImmediateResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import androidx.room.util.TableInfo.Index as IndexInfo
import app.sync.ForeignKeyRow
import app.ui.common.CompletedFailure
import app.ui.common.CoroutineLauncher
import app.ui.scope.Receiver
import androidx.work.impl.model.WorkSpec as WorkItem
import androidx.work.impl.model.WorkGenerationalId as WorkItemKey
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.json.JSONException
import org.json.JSONObject
import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.core.InitializationException as ScanFailure
import java.io.IOException
import java.util.Arrays
import java.util.TreeMap
import java.util.UUID
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Turns each usage event into a bundle holding its type and timestamp. */
fun toEventBundles(events: ArrayList<UsageEvent>): ArrayList<Bundle> {
    // Output keeps input order with one bundle per event, and an empty list gives an empty list;
    // readers must use the same two keys.
    val bundles = ArrayList<Bundle>()
    for (event in events) {
        val bundle = Bundle()
        bundle.putInt("event_type", event.eventType)
        bundle.putLong("event_timestamp", event.timeStamp)
        bundles.add(bundle)
    }
    return bundles
}

/**
 * Width, height, format and maxImages go to ImageReader.newInstance unchanged, so its own argument
 * checks apply before the reader is wrapped.
 */
fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderHolder {
    val reader = ImageReader.newInstance(width, height, format, maxImages)
    return ImageReaderHolder(reader)
}

/**
 * Links every component to the components providing its direct dependencies and
 * throws when they can't all be put in order because of a cycle.
 */
fun detectCycles(components: ArrayList<Component>) {
    // Maps each provided type to its provider nodes. A key is the type plus whether the component
    // is not kind 0, so kind-0 providers and other providers of one type never share a set.
    val nodesByKey = HashMap<DependencyKey, MutableSet<ComponentNode>>(components.size)
    for (component in components) {
        val node = ComponentNode(component)
        for (type in component.providedTypes) {
            val isSingle = component.kind == 0
            val key = DependencyKey(type, !isSingle)
            if (!nodesByKey.containsKey(key)) {
                nodesByKey[key] = HashSet()
            }
            val nodes = nodesByKey[key]!!
            // A kind-0 key may hold only one provider, so a second kind-0 provider of the same
            // type throws, while the other keys collect any number of providers.
            if (nodes.isNotEmpty() && isSingle) {
                throw IllegalArgumentException("Multiple components provide $type.")
            }
            nodes.add(node)
        }
    }
    for (nodes in nodesByKey.values) {
        for (node in nodes) {
            // Only dependencies with injection 0 become edges. A dependency of kind 2 looks up the
            // non-kind-0 key and any other kind looks up the kind-0 key; a dependency with no
            // provider is skipped, not reported.
            for (dependency in node.component.dependencies) {
                if (dependency.injection == 0) {
                    val providers = nodesByKey[DependencyKey(dependency.type, dependency.kind == 2)] ?: continue
                    for (provider in providers) {
                        node.dependencies.add(provider)
                        provider.dependents.add(node)
                    }
                }
            }
        }
    }
    // A component that provides several types sits in several sets as the same node, so this set
    // counts it once.
    val allNodes = HashSet<ComponentNode>()
    for (nodes in nodesByKey.values) {
        allNodes.addAll(nodes)
    }
    // Nodes nothing depends on can be removed first; repeat until none are left.
    val roots = HashSet<ComponentNode>()
    for (node in allNodes) {
        if (node.dependents.isEmpty()) {
            roots.add(node)
        }
    }
    // Each removed root is dropped from its providers' dependents, and a provider whose dependents
    // become empty turns into a root. Example: if A needs B and B needs C, the roots come out as
    // A, then B, then C, so processed reaches 3.
    var processed = 0
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        processed++
        for (dependency in node.dependencies) {
            dependency.dependents.remove(node)
            if (dependency.dependents.isEmpty()) {
                roots.add(dependency)
            }
        }
    }
    // With A needing B and B needing A, neither starts as a root, so processed stays 0 against a
    // size of 2 and the code goes on to report.
    if (processed == components.size) {
        return
    }
    val cycle = ArrayList<Component>()
    // The nodes that still have both dependents and dependencies are listed, in HashSet order.
    for (node in allNodes) {
        if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
            cycle.add(node.component)
        }
    }
    throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()))
}

/**
 * The key pairs the spec's id with its generation.
 */
fun WorkItem.toKey(): WorkItemKey = WorkItemKey(id, generation)

fun getBitmapSize(bitmap: Bitmap): Int {
    // A recycled bitmap fails this check with an IllegalStateException that names its size and
    // config.
    check(!bitmap.isRecycled) {
        "Cannot obtain size for recycled bitmap: " + bitmap + " " +
                "[" + bitmap.width + " x " + bitmap.height + "] + " + bitmap.config
    }

    val result = try {
        bitmap.getAllocationByteCount()
    } catch (e: Exception) {
        // If getAllocationByteCount throws, the size is estimated as pixels times bytes per pixel.
        // A 100 x 50 RGB_565 bitmap gives 5,000 x 2 = 10,000; any config not listed, including
        // null, counts 4.
        val pixels = bitmap.width * bitmap.height
        val config = bitmap.config

        pixels * when (config) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> 8
            else -> 4
        }
    }
    return result
}

fun getSignInClient(activity: Activity): GoogleSignInClient {
    // The null check throws before any client is built, and the client uses the default sign-in
    // options.
    Preconditions.checkNotNull(activity)
    val config = GoogleSignInOptions.DEFAULT_SIGN_IN
    return GoogleSignIn.getClient(activity, config)
}

// Robolectric runs always count as having the capability.
@Throws(ScanFailure::class)
fun hasCapability(id: String, cameras: AuthLambdas): Boolean {
    if ("robolectric" == android.os.Build.FINGERPRINT) {
        return true
    }
    return try {
        // Missing capability data counts as no capability rather than as an error.
        val capabilities = cameras.getCameraCharacteristicsCompat(id)[CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES]
            ?: return false
        for (capability in capabilities) {
            // Only the backward-compatible capability counts, and every other capability is passed
            // over.
            if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                return true
            }
        }
        false
    } catch (e: CameraAccessFailure) {
        // A camera access failure is rethrown as ScanFailure, the error declared by @Throws, built
        // from that access exception.
        throw ScanFailure(CameraUnavailableExceptionHelper.createFrom(e))
    }
}

/**
 * IOException and its subclasses get the connectivity text. Other errors show their own message,
 * or a generic text when that message is null.
 */
fun Throwable.toUserMessage(): String = when (this) {
    is IOException -> "Internet chahiye — connection check karke dobara try karein."
    else -> message ?: "Kuch gadbad ho gayi, dobara koshish karein."
}

/** Extracts the "message" field from a JSON error body; falls back to the raw string or a generic message. */
fun extractErrorMessage(raw: String?): String {
    if (raw == null) return "Something went wrong"
    // Text that isn't a JSON object, or that has no message field, raises JSONException, so the
    // raw body is returned as it is.
    return try {
        JSONObject(raw).getString("message")
    } catch (_: JSONException) {
        raw
    }
}

fun readForeignKeyRows(cursor: Cursor): List<ForeignKeyRow> {
    // getColumnIndex returns -1 for a missing column. Each index is looked up once and reused for
    // every row.
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")
    // Records are returned in ForeignKeyRow's natural order, not cursor order.
    return buildList<ForeignKeyRow> {
        // Reads from the cursor's current position to the end and leaves closing the cursor to the
        // caller.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idColumnIndex)
            val seq = cursor.getInt(seqColumnIndex)
            val from = cursor.getString(fromColumnIndex)
            val to = cursor.getString(toColumnIndex)
            // The constructor takes from first, then id, seq and to, which differs from the order
            // the columns are read.
            add(ForeignKeyRow(from, id, seq, to))
        }
    }.sorted()
}

/**
 * Inspects a given index and constructs its information model from the database.
 */
fun readIndexInfo(db: SupportSQLiteDatabase, tableName: String, unique: Boolean): IndexInfo? {
    // use closes the cursor on every path, including the early null return.
    val query = db.query("PRAGMA index_xinfo(`$tableName`)")
    return query.use {
        // cidColumn reads seqno, which serves as the position key, and seqnoColumn reads cid,
        // which filters rows.
        val cidColumn = query.getColumnIndex("seqno")
        val seqnoColumn = query.getColumnIndex("cid")
        val columnNameColumn = query.getColumnIndex("name")
        val nonuniqueColumn = query.getColumnIndex("desc")

        if (cidColumn == -1 || seqnoColumn == -1 || columnNameColumn == -1 || nonuniqueColumn == -1) {
            return@use null
        }

        val columnsMap = TreeMap<Int, String>()
        val ordersMap = TreeMap<Int, String>()
        while (query.moveToNext()) {
            val columnId = query.getInt(seqnoColumn)
            // Rows whose cid is negative are skipped.
            if (columnId < 0) continue
            val seq = query.getInt(cidColumn)
            val columnName = query.getString(columnNameColumn)
            // A desc value above 0 gives DESC, and anything else gives ASC.
            val desc = if (query.getInt(nonuniqueColumn) > 0) "DESC" else "ASC"
            // Keying both TreeMaps by seqno keeps names and orders aligned and sorted by position.
            // For example, rows read as seqno 1 and then 0 yield the seqno-0 column first.
            columnsMap[seq] = columnName
            ordersMap[seq] = desc
        }
        IndexInfo(tableName, unique, columnsMap.values.toList(), ordersMap.values.toList())
    }
}

/**
 * Registers [contract] with the nearest registry owner for as long as this composition
 * lives and returns a launcher for it; results go to the latest [onResult].
 */
@Composable
fun rememberLauncherInternal(
    contract: AppHelpers,
    onResult: (Any?) -> Unit
): PermissionLauncher {
    // Updated state lets the remembered launcher and the registered callback see the latest
    // contract and onResult, so a new onResult does not cause a new registration.
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)

    // rememberSaveable keeps the registry key the same when the saved state is restored, so the
    // registration after recreation uses the same key.
    val key = rememberSaveable { UUID.randomUUID().toString() }

    // The composition local is used first. Otherwise the context chain is searched, and a chain
    // with no owner fails the checkNotNull below.
    val activityResultRegistryOwner = RegistryOwnerLocal.localOwner.current ?: run {
        // Walk the wrapped contexts until one of them owns a registry.
        var context: Context = LocalContext.current
        var found: RegistryOwner? = null
        while (context is ContextWrapper) {
            if (context is RegistryOwner) {
                found = context
                break
            }
            context = context.baseContext
        }
        found
    }
    val registryOwner = checkNotNull(activityResultRegistryOwner) {
        "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
    }

    val activityResultRegistry = registryOwner.activityResultRegistry
    val callbacks = remember { LauncherCallbacks() }

    // The launcher is created only once and reaches the registration through callbacks, which the
    // effect fills in.
    val activityResultLauncher = remember {
        PermissionLauncher(callbacks, currentContract)
    }

    // A change of registry, key or contract runs onDispose on the old registration and then
    // registers again. Leaving the composition unregisters it.
    DisposableEffect(activityResultRegistry, key, contract) {
        callbacks.launcher = activityResultRegistry.register(key, contract) { result ->
            currentOnResult.value(result)
        }
        onDispose {
            callbacks.launcher?.unregister()
        }
    }

    return activityResultLauncher
}

/**
 * Starts [block] on [receiver] without dispatching. When it finishes at once this
 * coroutine is completed with its outcome, which is returned or thrown; otherwise
 * [COROUTINE_SUSPENDED] is returned.
 */
fun <T> Receiver<T>.runSuspendBlock(receiver: Receiver<T>, block: suspend Receiver<T>.() -> T): Any? {
    // Exceptions thrown while the block runs synchronously become a CompletedFailure instead of
    // escaping.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedFailure(false, e)
    }

    // When the block truly suspends, the marker is passed straight through, and the block
    // completes this coroutine later.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // An immediate outcome goes through tryResume. An UNDECIDED state is reported as suspended, a
    // CompletedFailure rethrows its cause, and any other state is unboxed and returned.
    val state = tryResume(result)
    if (state === CoroutineLauncher.UNDECIDED) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedFailure) {
        throw state.cause
    }
    return CoroutineLauncher.unboxState(state)
}

/**
 * Subclasses must supply the contract's intent and result mapping as well as the swap and waiter
 * operations on PendingFuture and FutureWaiter; rememberLauncherInternal registers instances of
 * this class.
 */
abstract class AppHelpers : ActivityResultContract<Any?, Any?>() {
    companion object {
        /**
         * Both companion functions delegate to the top-level helpers, so those helpers' fallback
         * rules apply unchanged.
         */
        fun extractMessage(raw: String?): String = extractErrorMessage(raw)

        fun getErrorMessage(error: Throwable): String = error.toUserMessage()
    }

    /**
     * Each swap takes an expected value and a new value and returns a Boolean; the subclass
     * decides how the comparison is made.
     */
    abstract fun swapListeners(future: PendingFuture, expected: FutureListener?, update: FutureListener?): Boolean

    abstract fun swapValue(future: PendingFuture, expected: Any?, update: Any?): Boolean

    abstract fun swapWaiters(future: PendingFuture, expected: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract override fun createIntent(context: Context, input: Any?): Intent

    /**
     * Returns null unless a subclass overrides it. It has no override modifier, so it is not part
     * of the contract's own hooks.
     */
    open fun getImmediateResult(context: Context, input: Any?): ImmediateResult? {
        return null
    }

    abstract override fun parseResult(resultCode: Int, intent: Intent?): Any?

    abstract fun setNextWaiter(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun setWaiterThread(waiter: FutureWaiter, thread: Thread?)
}
