/*
 * Binder callback interface that receives the names of invalidated tables; DESCRIPTOR is the given
 * name with each dollar sign replaced by a dot.
 */
package app.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void notifyTablesInvalidated(String[] strArr) throws RemoteException;
}
