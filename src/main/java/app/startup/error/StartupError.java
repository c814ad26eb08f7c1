/*
 * Subclass of RuntimeException that passes its message string to its constructor.
 */
package app.startup.error;


public final class StartupError extends RuntimeException {
    public StartupError(String str) {
        super(str);
    }
}
