package app.sync

/** One row of a foreign key list: columns [from] → [to], ordered by key [id] then [seq]. */
data class ForeignKeyRow(val from: String, val id: Int, val seq: Int, val to: String) : Comparable<ForeignKeyRow> {
    override fun compareTo(other: ForeignKeyRow): Int = compareValuesBy(this, other, { it.id }, { it.seq })
}
