package app.sync

/** One row of a foreign key list: columns [from] → [to], ordered by key [id] then [seq]. */
data class SyncRecord(val from: String, val id: Int, val seq: Int, val to: String) : Comparable<SyncRecord> {
    override fun compareTo(other: SyncRecord): Int = compareValuesBy(this, other, { it.id }, { it.seq })
}
