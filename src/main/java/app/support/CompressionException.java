/*
 * Checked exception that ByteUtils gzip and gunzip throw around an IOException, and that
 * ObjectQueue throws on an empty queue.
 */
package app.support;

public class CompressionException extends ChainedException {
    public CompressionException() {
    }

    public CompressionException(final java.lang.String message) {
        super(message);
    }

    public CompressionException(final java.lang.Throwable cause) {
        super(cause);
    }
}
