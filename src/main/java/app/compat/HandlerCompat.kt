/*
 * Creates Handlers whose messages are asynchronous where the platform allows, and builds one for
 * the main looper when the object is first loaded, keeping null if that creation throws.
 */
package app.compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object HandlerCompat {

    @Volatile private var choreographer: Choreographer? = null

    /** Built eagerly for the main looper; null when creating it failed. */
    private val mainHandlerHolder: MainHandlerHolder? =
        runCatching { MainHandlerHolder(createHandler(Looper.getMainLooper())) }.getOrNull()

    /**
     * Create [android.os.Handler] suitable for the given looper.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below API 28 the (Looper, Callback, boolean) constructor is looked up reflectively, with
        // true asking for asynchronous messages; if it is absent, a plain Handler is returned.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
