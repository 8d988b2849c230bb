/*
 * Exception that keeps an optional cause in its own field and returns it from getCause. Each
 * printStackTrace overload prints this exception's trace and then, when a cause is set, a header
 * followed by the cause's trace to the same destination.
 */
package app.support;

public class ChainedException extends java.lang.Exception {
    public ChainedException() {
    }

    public ChainedException(final java.lang.String message) {
        super(message);
    }

    public ChainedException(final java.lang.String message, final java.lang.Throwable cause) {
        this(message);

        this.cause = cause;
    }

    public ChainedException(final java.lang.Throwable cause) {
        this();

        this.cause = cause;
    }

    /**
     * Overrides Throwable.getCause so callers see the field set by the constructors.
     */
    public java.lang.Throwable getCause() {
        return cause;
    }

    public void printStackTrace() {
        super.printStackTrace(java.lang.System.err);

        if (cause != null) {
            java.lang.System.err.print(causeHeader);
            cause.printStackTrace(java.lang.System.err);
        }
    }

    public void printStackTrace(final java.io.PrintStream out) {
        super.printStackTrace(out);

        if (cause != null) {
            out.print(causeHeader);
            cause.printStackTrace(out);
        }
    }

    public void printStackTrace(final java.io.PrintWriter writer) {
        super.printStackTrace(writer);

        if (cause != null) {
            writer.print(causeHeader);
            cause.printStackTrace(writer);
        }
    }

    /**
     * Package-private and mutable; null means there is no cause, and then the printStackTrace
     * overloads print no cause section.
     */
    java.lang.Throwable cause;
    private static final java.lang.String causeHeader =
            "".intern();
}
