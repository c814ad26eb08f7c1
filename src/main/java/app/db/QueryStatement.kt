package app.db

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * kind is accepted but never stored or read; sql returns query unchanged.
 */
class QueryStatement(val query: String, kind: Int) : SupportSQLiteQuery {
    override val sql: String
        get() = query

    override val argCount: Int
        get() = 0

    // The query carries no arguments, so nothing is bound.
    override fun bindTo(statement: SupportSQLiteProgram) {
    }
}
