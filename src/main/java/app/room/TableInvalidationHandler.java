/*
 * Base type for callbacks that are told which tables were invalidated.
 */
package app.room;

import java.util.Set;

public abstract class TableInvalidationHandler {
    public abstract void onTablesInvalidated(Set set);
}
