package app.room

/** The open helper's callback (create, upgrade, open) that a database configuration carries. */
typealias BookingUiState = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
