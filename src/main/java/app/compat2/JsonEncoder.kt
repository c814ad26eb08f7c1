package app.compat2

import org.json.JSONObject
import java.io.Writer

/** An encoder's configuration: object encoders, value encoders, fallback, nulls ignored. */
class JsonEncoderConfig(val a: Map<Class<*>, Any?>, val b: Map<Class<*>, Any?>, val c: Any?, val d: Boolean)

/** Writes a value as JSON to [b] (org.json). */
class JsonValueWriter(@JvmField val b: Writer, val objectEncoders: Map<Class<*>, Any?>, val valueEncoders: Map<Class<*>, Any?>, val fallback: Any?, val ignoreNullValues: Boolean) {
    fun a(obj: Any?) {
        b.write(JSONObject.wrap(obj)?.toString() ?: "null")
    }

    fun c() {
        b.flush()
    }
}
