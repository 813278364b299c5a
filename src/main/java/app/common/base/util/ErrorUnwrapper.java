package app.common.base.util;

/**
 * Finds the exception that a chain of wrapping exceptions was caused by.
 */
public class ErrorUnwrapper {
    /**
     * Walks getCause() to the innermost throwable. A null input gives null, and a throwable that
     * names itself as its cause ends the walk.
     */
    public static Throwable unwrap(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
