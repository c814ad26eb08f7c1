/*
 * Adapts one object to many callback, listener and provider interfaces. Each instance keeps an
 * untyped delegate and an integer kind, and each method that uses the delegate casts it to the one
 * type that method expects. Which methods work therefore depends on how the holder was built: the
 * quirk lookups need the list constructor, addMigrations() needs a LinkedHashMap delegate, and
 * build() needs a Context delegate. Calling a method on a holder whose delegate is of another type
 * throws ClassCastException. Inside methods, kind is read only by the Retrofit callbacks, where 13
 * selects a CompletableFuture and any other value a coroutine continuation.
 */
package app.compat2

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.Quirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.migration.Migration
import androidx.work.impl.WorkDatabase
import app.util4.getBitmapSize
import com.google.android.gms.common.api.internal.RemoteCall as v_2
import com.google.android.gms.common.internal.Preconditions as I_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.io.StringWriter
import java.util.TreeMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * delegate is a var and can be replaced after construction. kind is fixed once the holder is
 * built.
 */
open class DelegatingHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) :
        MemoryCache, FutureCallback<Any?>,
        ActivityResultCallback<Any?>, OnCompleteListener<Any?>, v_2<Any?, Any?>,
        Callback<Any?>, MenuItemHoverListener, MenuPresenterCallback, ScrollListener,
        ZoomImpl, javax.inject.Provider<Any?> {

    /**
     * The Boolean is ignored and delegate starts as null. Until delegate is set, build() throws
     * IllegalStateException and both soft-input methods do nothing.
     */
    constructor(kind: Int, unused: Boolean) : this(null, kind)

    /**
     * client is not kept; only request is stored, and accept() later casts it back to
     * ServiceRequest.
     */
    constructor(client: PlayServicesClient, request: ServiceRequest) : this(request, 9)

    constructor(source: DataSource?) : this(source.also { I_2.checkNotNull(it) }, 17)

    /**
     * dispatcher is not kept; the delegate becomes a new counter that starts at 0.
     */
    constructor(dispatcher: CountingDispatcher) : this(AtomicInteger(0), 26)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 23)

    /**
     * Kind 11 stores a ValueHolder, kind 12 a LinkedHashMap (the type addMigrations casts to), and every
     * other kind a HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            11 -> ValueHolder(0.toByte(), 9)
            12 -> LinkedHashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        },
        kind
    )

    /**
     * The list is copied, so later changes to quirks do not affect hasQuirk(), findQuirk() or
     * classNamesOf().
     */
    constructor(quirks: List<Quirk>) : this(ArrayList(quirks), 1)

    constructor(popup: PopupAnchor) : this(PopupHolder(popup), 3)

    /**
     * Returns null for every key. Lookups are never served from the SizedBitmapCache that set()
     * writes to.
     */
    override fun get(source: MemoryCacheKey): CachedBitmap? = null

    override fun accept(client: Any, taskSource: Any) {
        // client must be a ConnectedClient whose service is a RemoteService, taskSource must be a
        // TaskCompletionSource, and delegate must be the ServiceRequest given to the (client,
        // request) constructor.
        val gmsClient = client as ConnectedClient
        val source = taskSource as TaskCompletionSource<*>
        val callback = TaskCallbackBinder(1, source)
        val service = gmsClient.service as RemoteService
        val request = delegate as ServiceRequest
        val parcel = service.zaa()
        // The callback, the request and then null go into the parcel in this order. After that,
        // the parcel is handed to service.zac with code 2.
        zac.zad(parcel, callback)
        zac.zac(parcel, request)
        zac.zad(parcel, null)
        service.zac(2, parcel)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu also closes the whole tree from its parent's root, passing false. The
        // presenter's callback, if there is one, is then told about the menu that was closed
        // first.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback: MenuPresenterCallback? = (delegate as MenuPresenter).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * The capture result is ignored.
     */
    override fun c(result: TotalCaptureResult) {}

    override fun d(i1: Int) {}

    /**
     * Granted maps to 0 and denied to -1, handed to the requesting fragment. A result with no
     * pending request, or for a fragment that is not found, is only logged.
     */
    override fun onActivityResult(result: Any?) {
        // Keys and values of the same unchanged map iterate in the same order, so names[i] lines
        // up with results[i]. For example, {"a.CAMERA": true, "a.MIC": false} gives names
        // [a.CAMERA, a.MIC] and results [0, -1].
        val map = result as Map<String, Boolean>
        val names = map.keys.toTypedArray()
        val grants = ArrayList(map.values)
        val results = IntArray(grants.size) { i ->
            if (grants[i]) 0 else -1  // PackageManager.PERMISSION_GRANTED = 0
        }
        val fragmentManager = delegate as FragmentManagerState
        // pollFirst removes the head request. Each result uses up exactly one request, even when
        // its fragment can no longer be found.
        val pending: PermissionRequest? = fragmentManager.pendingPermissionRequests.pollFirst()
        if (pending == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
        } else {
            val who = pending.a
            val fragment = fragmentManager.fragmentStore.findFragment(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
            } else {
                fragment.onRequestPermissionsResult(pending.b, names, results)
            }
        }
    }

    /**
     * Kind 13 completes delegate with p directly. Other kinds resume a continuation, failing with
     * HttpException(response) when the response is unsuccessful.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        when (kind) {

            13 -> (delegate as CompletableFuture<Any?>).complete(response)

            else -> {
                val cont = delegate as CancellableContinuation<Any?>
                if (response.isSuccessful) {
                    // A successful response with a null body resumes the continuation with null.
                    cont.resumeWith(Result.success(response.body()))
                } else {
                    cont.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    /**
     * A missing value, or one below 1.0, is reported as 1.0. For example, null gives 1.0, 0.5
     * gives 1.0 and 8.0 gives 8.0.
     */
    override fun g(): Float {
        val value = (delegate as CameraCharacteristicsSource).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            ?: return 1.0f
        if (value < 1.0f) return 1.0f
        return value
    }

    override fun get(): Any {
        // This method serves the kind-27 holder made in build(). delegate must be a ValueHolder
        // whose value is a Context, and a null package name becomes a NullPointerException.
        val packageName = ((delegate as ValueHolder).value as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItemModel) {
        val popup = delegate as CascadingMenuPopup
        popup.subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * The presenter's own menu returns false. Other submenus go to the callback, or give false
     * when there is none.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val presenter = delegate as MenuPresenter
        if (subMenu === presenter.menu) {
            return false
        }
        (subMenu as SubMenuModel).item
        val callback: MenuPresenterCallback? = presenter.callback
        return callback?.onOpenSubMenu(subMenu) ?: false
    }

    override fun set(source: MemoryCacheKey, bitmap: Bitmap, map: Map<Any?, Any?>) {
        // The size is computed here and passed to the SizedBitmapCache delegate together with the
        // entry.
        val size = getBitmapSize(bitmap)
        (delegate as SizedBitmapCache).set(source, bitmap, map, size)
    }

    override fun k(a: RequestOptionsBuilder) {}

    override fun l(): Float = 1.0f

    // Re-posts the item action for the following cascading menu after a short delay.
    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val popup = delegate as CascadingMenuPopup
        val handler = popup.subMenuHoverHandler
        // The null token clears every pending callback and message first. After this method runs,
        // at most one hover action is pending.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.showingMenus
        val size = infos.size
        var index = 0
        // This searches showingMenus by identity for the hovered menu. If the menu is not showing,
        // index ends at -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === infos[index].menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // next is the menu shown after the hovered one. For example, with 3 showing menus and a
        // match at index 2, index becomes 3 and next is null.
        index++
        val next: CascadingMenuInfo? = if (index < infos.size) infos[index] else null
        val q = CloseNextMenuAction(this, next, item, menu)
        // The action runs 200 ms from now on the uptime clock. It is posted with menu as its
        // token, so onItemHoverExit() can cancel it with removeCallbacksAndMessages(menu).
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.subMenuHoverHandler.postAtTime(q, menu, uptime)
    }

    override fun n(i1: Int) {}

    override fun o(e1: Throwable) {
        (delegate as CallbackToFutureAdapter.Completer<Any?>).setException(e1)
    }

    /**
     * The latch counts down whether the task succeeded or failed, so a waiting thread is released
     * in both cases.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * If set() throws, the throwable goes to setException() instead of propagating.
     */
    override fun onSuccess(o1: Any?) {
        val completer = delegate as CallbackToFutureAdapter.Completer<Any?>
        try {
            completer.set(o1)
        } catch (e1: Throwable) {
            completer.setException(e1)
        }
    }

    /**
     * Same split as onResponse(): kind 13 completes exceptionally, other kinds resume with the failure.
     */
    override fun onFailure(call: Call<Any?>, e1: Throwable) {
        when (kind) {

            13 -> (delegate as CompletableFuture<Any?>).completeExceptionally(e1)

            else -> {
                (delegate as CancellableContinuation<Any?>).resumeWith(Result.failure(e1))
            }
        }
    }

    override fun q(i1: Int) {
    }

    override fun r() {
    }

    /**
     * Builds a two-level index from start version to end version to migration, and the TreeMap
     * keeps the end versions sorted. For example, adding 1→2, 1→3 and then another 1→2 leaves {1:
     * {2: the later 1→2, 3: 1→3}}, with one warning logged.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            val byStart = delegate as LinkedHashMap<Int, TreeMap<Int, Migration>>
            var targets: TreeMap<Int, Migration>? = byStart[startVersion]
            if (targets == null) {
                targets = TreeMap<Int, Migration>()
                byStart[startVersion] = targets
            }
            val endVersion = migration.endVersion
            if (targets.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${targets[endVersion]} with $migration")
            }
            targets[endVersion] = migration
        }
    }

    fun build(): TransportComponent {
        // A null delegate throws IllegalStateException. A delegate that is not a Context throws
        // ClassCastException.
        val context = delegate as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        // The order of these steps matters. component.b must be set before the factories that read
        // it, component.d before the store provider, and a, c and e before f.
        val component = TransportComponent()
        component.a = Singletons.provider(ExecutorProvider.executor)
        val contextProvider = ValueHolder(context, 23)
        component.b = contextProvider
        val creationFactory = ContextValueFactory(contextProvider, 0)
        component.c = Singletons.provider(BackendRegistryFactory(11, contextProvider, creationFactory))
        component.d = ContextValueFactory(component.b, 1)
        // This kind-27 holder answers get() with the package name of the Context held in its
        // ValueHolder, and Singletons.provider wraps it.
        val packageNameProvider = Singletons.provider(DelegatingHolder(component.b, 27))
        val storeProvider = Singletons.provider(EventStoreFactory(14, component.d, packageNameProvider))
        component.e = storeProvider
        val clock = Clock(0)
        val sharedContext = component.b
        val schedulerProvider = ThreeProviderFactory(sharedContext, storeProvider, clock, 20, false)
        val singletonProvider = component.a
        val factoryProvider = component.c
        val scheduler = TransportScheduler(singletonProvider, factoryProvider, schedulerProvider, storeProvider, storeProvider)
        val uploader = TransportUploader(sharedContext, factoryProvider, storeProvider, schedulerProvider, singletonProvider, storeProvider, storeProvider)
        val initializer = TransportWorkInitializer(singletonProvider, storeProvider, schedulerProvider, storeProvider)
        component.f = Singletons.provider(ThreeProviderFactory(scheduler, uploader, initializer, 19, false))
        return component
    }

    fun hasQuirk(c1: Class<*>): Boolean {
        for (quirk in delegate as ArrayList<Quirk>) {
            // isAssignableFrom also matches subclasses and implementations of c1, and the first
            // match returns.
            if (c1.isAssignableFrom(quirk.javaClass)) {
                return true
            }
        }
        return false
    }

    fun encode(obj: Any?): String {
        val stringWriter = StringWriter()
        try {
            // The four settings from the JsonEncoderConfig delegate configure the writer. An
            // IOException is swallowed, so the method returns whatever text had been written
            // before the failure.
            val config = delegate as JsonEncoderConfig
            val encoder = JsonValueWriter(
                stringWriter,
                config.a,
                config.b,
                config.c,
                config.d
            )
            encoder.a(obj)
            encoder.c()
            encoder.b.flush()
        } catch (e1: IOException) {
        }
        return stringWriter.toString()
    }

    fun findQuirk(c1: Class<*>): Quirk? {
        for (quirk in delegate as ArrayList<Quirk>) {
            // This needs exact class equality, so a subclass of c1 does not match. The first match
            // in list order wins.
            if (quirk.javaClass == c1) {
                return quirk
            }
        }
        return null
    }

    fun hideSoftInput() {
        // A null delegate does nothing. Flags 0 asks for no special hide behaviour.
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Only settings_version 3 reads the fields below. Any other version logs an error and falls
     * back to SettingsTransform.defaults.
     */
    @Throws(JSONException::class)
    fun parseSettingsJson(obj: JSONObject): CrashlyticsSettings {

        val jSONObject = obj
        val i1 = jSONObject.getInt("settings_version")
        val f: SettingsTransform
        if (i1 != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $i1. Using default settings values.",
                null
            )
            f = SettingsTransform(16)
        } else {
            f = SettingsTransform(17)
        }
        // delegate must be a Clock, and it is used only on the defaults path.
        val timeProvider = delegate as Clock
        return when (f.a) {
            16 -> SettingsTransform.defaults(timeProvider)

            else -> {
                jSONObject.optInt("settings_version", 0)
                val cacheDuration = jSONObject.optInt("cache_duration", 3600)
                val uploadRate = jSONObject.optDouble(
                    "on_demand_upload_rate_per_minute",
                    10.0
                )
                val backoffBase = jSONObject.optDouble("on_demand_backoff_base", 1.2)
                val backoffStep = jSONObject.optInt(
                    "on_demand_backoff_step_duration_seconds",
                    60
                )

                // A missing session object falls back to 8 max custom exception events. This is
                // the same default as a session object that lacks the field.
                val sessionData =
                    if (jSONObject.has("session")) SessionSettings(
                        jSONObject.getJSONObject("session")
                            .optInt("max_custom_exception_events", 8)
                    )
                    else SessionSettings(JSONObject().optInt("max_custom_exception_events", 8))
                // features is required: getJSONObject throws JSONException when it is absent,
                // unlike the optional fields above.
                val features = jSONObject.getJSONObject("features")
                val collectReports = features.optBoolean("collect_reports", true)
                val collectAnrs = features.optBoolean("collect_anrs", false)
                val collectBuildIds = features.optBoolean("collect_build_ids", false)
                val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
                // Without expires_at, the expiry is now plus cache_duration seconds converted to
                // milliseconds in Long, so the Int does not overflow. For example, the default
                // 3600 gives now + 3,600,000 ms.
                val expiresAt =
                    if (jSONObject.has("expires_at")) jSONObject.optLong(
                        "expires_at"
                    )
                    else cacheDuration * 1000L + System.currentTimeMillis()
                CrashlyticsSettings(
                    expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStep
                )
            }
        }
    }

    fun showSoftInput() {
        val v = delegate as View? ?: return
        // A text editor, or any view in edit mode, takes focus itself. Otherwise the window's
        // focused view is used, and failing that the content root.
        val focused: View? =
            if (v.isInEditMode || v.onCheckIsTextEditor()) {
                v.requestFocus()
                v
            } else {
                v.rootView.findFocus()
            }
        val target = focused ?: v.rootView.findViewById<View>(android.R.id.content)
        // The show is only posted when the target has window focus; otherwise nothing happens.
        if (target != null && target.hasWindowFocus()) {
            target.post(ShowSoftInputAction(target, 20))
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: DelegatingHolder? = null

        /**
         * The delegate must be the quirk list. For example, quirks of classes A and B give "A |
         * B".
         */
        @JvmStatic
        fun classNamesOf(holder: DelegatingHolder): String =
            (holder.delegate as ArrayList<Quirk>).joinToString(" | ") { it.javaClass.simpleName }
    }
}
