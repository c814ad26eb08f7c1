/*
 * Function whose invoke always returns null; instance is a shared zero-arity copy.
 */
package app.util3

import kotlin.jvm.internal.Lambda

class NullInvoker(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val instance = NullInvoker(0)
    }
}
