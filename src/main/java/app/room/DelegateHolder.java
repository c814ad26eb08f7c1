package app.room;

import app.db.SupportDatabase;

/**
 * Lets wrappers hand out the database they forward calls to.
 */
public interface DelegateHolder {
    SupportDatabase getDelegate();
}
