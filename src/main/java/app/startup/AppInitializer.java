/*
 * Runs initializers listed in a metadata Bundle. a collects every class whose value equals the
 * androidx_startup string and calls b on each class it has collected. b builds each b_2 by
 * reflection, initializes its dependencies first by recursion, then caches the result of create
 * per class in a, so b never creates a class that is already cached. The set passed through b
 * holds the classes currently being initialized and detects cycles.
 */
package app.startup;

import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {

    /**
     * Single instance, created lazily by c under the lock e; volatile so other threads see the
     * fully published object.
     */
    public static volatile AppInitializer d;

    public static final Object e = new Object();

    public final Context c;

    /**
     * Classes found by a; the set persists across calls, so a later call to a runs b again for
     * earlier classes, which then come straight from the cache.
     */
    public final HashSet b;

    public final HashMap a;

    public AppInitializer(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    public static AppInitializer c(Context context) {
        if (d == null) {
            synchronized (e) {
                if (d == null) {
                    d = new AppInitializer(context);
                }
            }
        }
        return d;
    }

    public final void a(Bundle bundle) {
        String string = this.c.getString(androidx.startup.R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            HashSet hashSet = new HashSet();
            for (String str : bundle.keySet()) {
                if (string.equals(bundle.getString(str, null))) {
                    // A key whose value matches but names no loadable class throws
                    // ClassNotFoundException, which is rethrown wrapped in f_2.
                    Class clsForName = Class.forName(str);
                    if (Initializer.class.isAssignableFrom(clsForName)) {
                        this.b.add(clsForName);
                    }
                }
            }
            for (Object cls : this.b) {
                b((Class) cls, hashSet);
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    public final Object b(Class cls, HashSet hashSet) {
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        // The trace section is closed on every path, even when tracing was off.
        try {
            if (tracingEnabled) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // Example: A lists B and B lists A; b(A) puts A in the set, b(B) then calls b(A),
            // finds A still present and throws, and the catch of each enclosing call wraps the
            // error in f_2.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap map = this.a;
            Object result;
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Object dependency : dependencies) {
                            Class dependencyClass = (Class) dependency;
                            if (!map.containsKey(dependencyClass)) {
                                b(dependencyClass, hashSet);
                            }
                        }
                    }
                    result = initializer.create(this.c);
                    hashSet.remove(cls);
                    map.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                result = map.get(cls);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
