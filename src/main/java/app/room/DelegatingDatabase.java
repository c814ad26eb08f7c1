package app.room;

import app.db.SupportDatabase;

/**
 * Acts as a SupportDatabase and exposes the wrapped database through getDelegate.
 */
public abstract class DelegatingDatabase implements SupportDatabase, DelegateHolder {
}
