/*
 * Function interface yielding an id string: one object returns a fresh random UUID and the other
 * two return null.
 */
package app.ui.common

import java.util.UUID

internal fun interface UuidSupplier {
    operator fun invoke(): String?

    object UUID_SUPPLIER: UuidSupplier {
        override fun invoke(): String {
            // randomUUID gives a version-4 UUID, and toString gives its 36-character hyphenated
            // form.
            return UUID.randomUUID().toString()
        }
    }

    object NULL_SUPPLIER: UuidSupplier {
        override fun invoke(): String? = null
    }

    object EMPTY_SUPPLIER: UuidSupplier {
        override fun invoke(): String? = null
    }
}
