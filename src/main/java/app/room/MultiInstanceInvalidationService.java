/*
 * Binder interface whose DESCRIPTOR is the given name with each dollar sign turned into a dot.
 */
package app.room;

import android.os.IInterface;

public interface MultiInstanceInvalidationService extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
