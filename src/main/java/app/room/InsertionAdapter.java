package app.room;

import app.sqlite.SqliteStatement;

public abstract class InsertionAdapter extends AuthRepository {
    public abstract void bind(SqliteStatement sqliteStatement, Object obj);

    public InsertionAdapter(AuthLambdas authLambdas) {
        super(authLambdas);
    }

    /**
     * The statement is released in finally, so a failing bind or insert still returns it.
     */
    public void insert(Object obj) {
        SqliteStatement acquire = acquire();
        try {
            bind(acquire, obj);
            acquire.sqlStatement.executeInsert();
        } finally {
            release(acquire);
        }
    }
}
