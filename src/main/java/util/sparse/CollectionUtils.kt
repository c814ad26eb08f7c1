package util.sparse

import arrays.binarySearchInts
import java.util.ConcurrentModificationException

/** Compacts [map] in place, dropping every entry whose value is [DELETED]. */
fun gc(map: SparseIntObjectMap) {
    // Live entries slide left over DELETED ones, keeping their order; o counts survivors, so o
    // never exceeds i.
    val n = map.size
    var o = 0
    val keys = map.keys
    val elementData = map.values
    for (i in 0 until n) {
        val value = elementData[i]
        if (value !== DELETED) {
            if (i != o) {
                keys[o] = keys[i]
                elementData[o] = value
                // Clears the vacated slot so nothing past the new size keeps its value reachable.
                elementData[i] = null
            }
            o++
        }
    }
    map.garbage = false
    map.size = o
}

fun allocate(map: KeyValueArrays, size: Int) {
    map.keys = IntArray(size)
    map.values = arrayOfNulls<Any>(size)
}

/**
 * first fills the high 32 bits; the mask stops a negative second from sign-extending over them.
 */
fun packFloats(first: Float, second: Float) =
    (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFF)

/**
 * Returns the index of [value] among the entries stored under [hash], or the bitwise
 * complement of the position after the run of equal keys when it is absent.
 */
fun indexOf(map: KeyValueArrays, value: Any?, hash: Int): Int {
    val n = map.size
    if (n == 0) {
        return -1
    }
    val index = try {
        binarySearchInts(map.keys, map.size, hash)
    } catch (e: IndexOutOfBoundsException) {
        throw ConcurrentModificationException()
    }
    if (index < 0) {
        return index
    }
    if (value == map.values[index]) {
        return index
    }
    // Check both sides
    var end = index + 1
    while (end < n && map.keys[end] == hash) {
        if (value == map.values[end]) {
            return end
        }
        end++
    }
    var off = index - 1
    while (off >= 0 && map.keys[off] == hash) {
        if (value == map.values[off]) {
            return off
        }
        off--
    }
    // Negative result; end.inv() recovers the slot just after the run.
    return end.inv()
}

val MUTEX = Any()
val EMPTY_LONGS = LongArray(0)
val DELETED = Any()
