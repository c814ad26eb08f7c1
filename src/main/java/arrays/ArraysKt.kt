/*
 * Provides shared empty arrays, binary search over the sorted prefix [0, toIndex) of int and long
 * arrays, and small helpers that throw standard exceptions.
 */
package arrays

@JvmField
val EMPTY_INTS: IntArray = IntArray(0)

@JvmField
val EMPTY_LONGS: LongArray = LongArray(0)

@JvmField
val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any?>(0)

internal fun binarySearchInts(array: IntArray, toIndex: Int, key: Int): Int {
    var low = 0
    var high = toIndex - 1

    while (low <= high) {
        // Halving with ushr treats the sum as unsigned, so the midpoint stays correct even when
        // low + high overflows Int.
        val mid = (low + high) ushr 1
        val midVal = array[mid]
        when {
            midVal < key -> low = mid + 1
            midVal > key -> high = mid - 1
            else -> return mid
        }
    }
    // A missing key returns the inverted insertion point, -(low) - 1. For example, searching for 5
    // in [1,3,7] ends with low=2 and returns -3.
    return low.inv()
}

internal fun binarySearchLongs(array: LongArray, toIndex: Int, key: Long): Int {
    var low = 0
    var high = toIndex - 1

    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = array[mid]
        when {
            midVal < key -> low = mid + 1
            midVal > key -> high = mid - 1
            else -> return mid
        }
    }
    return low.inv()
}

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun throwIndexOutOfBounds(message: String) {
    throw IndexOutOfBoundsException(message)
}

fun throwNoSuchElement(message: String) {
    throw NoSuchElementException(message)
}
