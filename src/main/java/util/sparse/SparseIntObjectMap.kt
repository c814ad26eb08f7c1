package util.sparse

/**
 * An int-keyed map kept as parallel arrays sorted by key; removed entries hold DELETED and
 * [garbage] says gc is due.
 */
class SparseIntObjectMap(capacity: Int = 10) {
    var keys = IntArray(capacity)
    var values = arrayOfNulls<Any>(capacity)
    var size = 0
    var garbage = false
}

/** A set's storage: the entries' hashes, sorted, beside the entries themselves. */
class KeyValueArrays {
    var keys = IntArray(0)
    var values = arrayOfNulls<Any>(0)
    var size = 0
}
