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
import androidx.core.view.Q_2
import androidx.room.migration.Migration
import androidx.work.impl.WorkDatabase
import app.util4.getBitmapSize
import b4.x_2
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
 * Each constructor fixes which type delegate holds through kind, and each method casts delegate to
 * the type it expects. Calling a method meant for another kind throws ClassCastException.
 */
open class DelegatingHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) :
        B1.i, D.c_2<Any?>,
        ActivityResultCallback<Any?>, OnCompleteListener<Any?>, v_2<Any?, Any?>,
        Callback<Any?>, l.h0_2, k.o_2, l.A_2,
        r.d0_2, javax.inject.Provider<Any?> {

    constructor(kind: Int, unused: Boolean) : this(null, kind)

    constructor(client: L2.g, request: L2.a_2) : this(request, 9)

    constructor(source: S2.a_2?) : this(source.also { I_2.checkNotNull(it) }, 17)

    constructor(dispatcher: C.m_2) : this(AtomicInteger(0), 26)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 23)

    /**
     * Kind 11 stores a G2.g, kind 12 a LinkedHashMap (the type addMigrations casts to), and every
     * other kind a HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            11 -> G2.g(0.toByte(), 9)
            12 -> LinkedHashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        },
        kind
    )

    /**
     * The list is copied, so later changes to the caller's list do not reach hasQuirk or
     * findQuirk.
     */
    constructor(quirks: List<Quirk>) : this(ArrayList(quirks), 1)

    constructor(popup: l.C_2) : this(C0.g(popup), 3)

    override fun a(source: B1.b_2): B1.c_2? = null

    override fun accept(client: Any, taskSource: Any) {
        val gmsClient = client as L2.h_2
        val source = taskSource as TaskCompletionSource<*>
        val callback = L2.f_2(1, source)
        val service = gmsClient.service as L2.e_2
        val request = delegate as L2.a_2
        val parcel = service.zaa()
        zac.zad(parcel, callback)
        zac.zac(parcel, request)
        zac.zad(parcel, null)
        service.zac(2, parcel)
    }

    override fun b(menu: k.i, allMenusAreClosing: Boolean) {
        if (menu is k.t_2) {
            menu.v.j().c(false)
        }
        val callback: k.o_2? = (delegate as l.i).e
        callback?.b(menu, allMenusAreClosing)
    }

    override fun c(result: TotalCaptureResult) {}

    override fun d(i1: Int) {}

    /**
     * Granted maps to 0 and denied to -1, handed to the requesting fragment. A result with no
     * pending request, or for a fragment that is not found, is only logged.
     */
    override fun onActivityResult(result: Any?) {
        val map = result as Map<String, Boolean>
        val names = map.keys.toTypedArray()
        val grants = ArrayList(map.values)
        val results = IntArray(grants.size) { i ->
            if (grants[i]) 0 else -1  // PackageManager.PERMISSION_GRANTED = 0
        }
        val fragmentManager = delegate as F0.E_2
        val pending: F0.B_2? = fragmentManager.D.pollFirst()
        if (pending == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
        } else {
            val who = pending.a
            val fragment = fragmentManager.c.c(who)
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
                    cont.resumeWith(Result.success(response.body()))
                } else {
                    cont.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    /**
     * A missing value or one below 1 gives 1.0, so the result is never below 1 (0.5 gives 1.0).
     */
    override fun g(): Float {
        val value = (delegate as s.i).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            ?: return 1.0f
        if (value < 1.0f) return 1.0f
        return value
    }

    override fun get(): Any {
        val packageName = ((delegate as G2.g).b as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun h(menu: k.i, item: k.j_2) {
        val popup = delegate as k.f_2
        popup.f.removeCallbacksAndMessages(menu)
    }

    /**
     * The presenter's own menu c returns false. Other submenus go to the callback, or give false
     * when there is none.
     */
    override fun i(subMenu: k.i): Boolean {
        val presenter = delegate as l.i
        if (subMenu === presenter.c) {
            return false
        }
        (subMenu as k.t_2).w
        val callback: k.o_2? = presenter.e
        return callback?.i(subMenu) ?: false
    }

    override fun j(source: B1.b_2, bitmap: Bitmap, map: Map<Any?, Any?>) {
        val size = getBitmapSize(bitmap)
        (delegate as B1.j_2).j(source, bitmap, map, size)
    }

    override fun k(a: q.a_2) {}

    override fun l(): Float = 1.0f

    // Re-posts the item action for the following cascading menu after a short delay.
    override fun m(menu: k.i, item: k.j_2) {
        val popup = delegate as k.f_2
        val handler = popup.f
        // All pending callbacks are cleared first, so only one delayed action is ever waiting.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.y
        val size = infos.size
        // Finds the entry whose menu is this same instance. If none matches, nothing is posted.
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as k.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // next is the entry after the match, or null when the match is the last entry.
        index++
        val next: k.e_2? = if (index < infos.size) infos[index] as k.e_2 else null
        val q = Q_2(this, next, item, menu)
        // The action runs 200 ms from now on the uptime clock. It is posted with menu as its
        // token, so h() can cancel it with removeCallbacksAndMessages(menu).
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.f.postAtTime(q, menu, uptime)
    }

    override fun n(i1: Int) {}

    override fun o(e1: Throwable) {
        (delegate as CallbackToFutureAdapter.Completer<Any?>).setException(e1)
    }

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
     * Migrations are indexed by start version, then by end version in sorted order. A second
     * migration with the same start and end replaces the first, after a warning.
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

    /**
     * The order matters because each provider is built from ones assigned above it. The kind-27
     * holder wraps component.b, and its get() reads the package name from that.
     */
    fun build(): l2.k_2 {
        // A null delegate throws IllegalStateException naming Context.
        val context = delegate as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = l2.k_2()
        component.a = n2.a_2.a(l2.m_2.a)
        val contextProvider = G2.g(context, 23)
        component.b = contextProvider
        val creationFactory = m2.e_2(contextProvider, 0)
        component.c = n2.a_2.a(n1.d_2(11, contextProvider, creationFactory))
        component.d = m2.e_2(component.b, 1)
        val packageNameProvider = n2.a_2.a(DelegatingHolder(component.b, 27))
        val storeProvider = n2.a_2.a(n1.b_2(14, component.d, packageNameProvider))
        component.e = storeProvider
        val clock = q2.c_2(0)
        val sharedContext = component.b
        val schedulerProvider = n1.k_2(sharedContext, storeProvider, clock, 20, false)
        val singletonProvider = component.a
        val factoryProvider = component.c
        val scheduler = A.f_2(singletonProvider, factoryProvider, schedulerProvider, storeProvider, storeProvider)
        val uploader = F3.d_2(sharedContext, factoryProvider, storeProvider, schedulerProvider, singletonProvider, storeProvider, storeProvider)
        val initializer = x_2(singletonProvider, storeProvider, schedulerProvider, storeProvider)
        component.f = n2.a_2.a(n1.k_2(scheduler, uploader, initializer, 19, false))
        return component
    }

    /**
     * This matches subclasses too, while findQuirk needs the exact class.
     */
    fun hasQuirk(c1: Class<*>): Boolean {
        for (quirk in delegate as ArrayList<Quirk>) {
            if (c1.isAssignableFrom(quirk.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * On IOException, whatever was written before the failure is returned.
     */
    fun encode(obj: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = delegate as O3.d_2
            val encoder = O3.e_2(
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
            if (quirk.javaClass == c1) {
                return quirk
            }
        }
        return null
    }

    fun hideSoftInput() {
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Only settings_version 3 reads the fields below. Any other version logs an error and falls
     * back to R3.f_2.n defaults.
     */
    @Throws(JSONException::class)
    fun parseSettingsJson(obj: JSONObject): H3.c_2 {

        val jSONObject = obj
        val i1 = jSONObject.getInt("settings_version")
        val f: R3.f_2
        if (i1 != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $i1. Using default settings values.",
                null
            )
            f = R3.f_2(16)
        } else {
            f = R3.f_2(17)
        }
        val timeProvider = delegate as q2.c_2
        return when (f.a) {
            16 -> R3.f_2.n(timeProvider)

            else -> {
                jSONObject.optInt("settings_version", 0)
                // Defaults are 3600 s cache, 10 uploads per minute, backoff base 1.2 and a 60 s
                // step.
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

                // Without "session", max_custom_exception_events is 8.
                val sessionData =
                    if (jSONObject.has("session")) H3.b_2(
                        jSONObject.getJSONObject("session")
                            .optInt("max_custom_exception_events", 8)
                    )
                    else H3.b_2(JSONObject().optInt("max_custom_exception_events", 8))
                // "features" is required: getJSONObject throws JSONException when it is absent.
                val features = jSONObject.getJSONObject("features")
                val collectReports = features.optBoolean("collect_reports", true)
                val collectAnrs = features.optBoolean("collect_anrs", false)
                val collectBuildIds = features.optBoolean("collect_build_ids", false)
                val featureFlags = H3.a_2(collectReports, collectAnrs, collectBuildIds)
                // An explicit expires_at wins. Otherwise it is now plus cacheDuration seconds,
                // e.g. 3600 gives now + 3,600,000 ms.
                val expiresAt =
                    if (jSONObject.has("expires_at")) jSONObject.optLong(
                        "expires_at"
                    )
                    else cacheDuration * 1000L + System.currentTimeMillis()
                H3.c_2(
                    expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStep
                )
            }
        }
    }

    /**
     * Focus goes to this view if it edits text, otherwise to the root's focused view, otherwise to
     * the content view. The post only happens while that target has window focus.
     */
    fun showSoftInput() {
        val v = delegate as View? ?: return
        val focused: View? =
            if (v.isInEditMode || v.onCheckIsTextEditor()) {
                v.requestFocus()
                v
            } else {
                v.rootView.findFocus()
            }
        val target = focused ?: v.rootView.findViewById<View>(android.R.id.content)
        if (target != null && target.hasWindowFocus()) {
            target.post(A.E_2(target, 20))
        }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: DelegatingHolder? = null

        /**
         * Joins simple class names with " | ", e.g. "AQuirk | BQuirk".
         */
        @JvmStatic
        fun classNamesOf(holder: DelegatingHolder): String =
            (holder.delegate as ArrayList<Quirk>).joinToString(" | ") { it.javaClass.simpleName }
    }
}
