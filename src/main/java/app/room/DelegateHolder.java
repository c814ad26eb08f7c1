/*
 * Lets a wrapper expose the SupportSQLiteDatabase that it forwards to.
 */
package app.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface DelegateHolder {
    SupportSQLiteDatabase getDelegate();
}
