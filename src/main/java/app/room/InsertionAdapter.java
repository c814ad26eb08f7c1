/*
 * Inserts one object through a shared SQLite statement: the subclass binds the object's values,
 * the insert runs, and the statement is handed back.
 */
package app.room;

import androidx.room.RoomDatabase;
import app.sqlite.SqliteStatement;

public abstract class InsertionAdapter extends SharedStatement {
    public abstract void bind(SqliteStatement sqliteStatement, Object obj);

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public void insert(Object obj) {
        SqliteStatement acquire = acquire();
        try {
            bind(acquire, obj);
            acquire.sqlStatement.executeInsert();
        } finally {
            // Release sits in finally, so the statement is returned even when bind or
            // executeInsert throws.
            release(acquire);
        }
    }
}
