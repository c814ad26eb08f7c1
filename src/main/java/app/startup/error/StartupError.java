/*
 * Subclass of h_2 that passes its message string to h_2's constructor.
 */
package app.startup.error;

import n3.h_2;

public final class StartupError extends h_2 {
    public StartupError(String str) {
        super(str);
    }
}
