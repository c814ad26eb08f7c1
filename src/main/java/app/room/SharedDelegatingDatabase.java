package app.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Acts as a SupportSQLiteDatabase and exposes the wrapped database through getDelegate.
 */
public abstract class SharedDelegatingDatabase implements SupportSQLiteDatabase, DelegateHolder {
}
