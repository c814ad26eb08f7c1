/*
 * Holds the libraries a search found, plus the nearbyFallback flag passed in by the search.
 * Equality and hashing use both fields. Two results with equal lists but different flags are
 * therefore not equal.
 */
package app.ui.library

import com.teltara.studentapp.core.models.Library

/** Successful library search state holding the loaded libraries. */
internal class LibrarySearchSuccess(libraries: List<Library>, nearbyFallback: Boolean) : IdleState {
    public val libraries: List<Library>
    public val nearbyFallback: Boolean
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibrarySearchSuccess) return false
        if (libraries != other.libraries) return false
        if (nearbyFallback != other.nearbyFallback) return false
        return true
    }

    override fun hashCode(): Int {
        var result = libraries.hashCode()
        // This is the usual 31-multiplier combination, matching the two fields compared in equals.
        result = 31 * result + nearbyFallback.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is "Success", not the class name.
        return "Success(libraries=$libraries, nearbyFallback=$nearbyFallback)"
    }

    init {
        this.libraries = libraries
        this.nearbyFallback = nearbyFallback
    }
}
