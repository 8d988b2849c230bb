/*
 * Checks that a ChainedException keeps its cause, and that both printStackTrace overloads print
 * the cause's message. One overload takes a PrintStream and one a PrintWriter, and they are tested
 * through a CompressionException and a message-plus-cause ChainedException.
 */
package app.support;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChainedExceptionTest {
    @Test
    public void carriesAndPrintsItsCause() {
        final java.lang.Exception cause = new java.lang.IllegalStateException("root cause");
        // CompressionException is used here as a ChainedException made from a cause alone.
        final ChainedException e = new CompressionException(cause);
        assertSame(cause, e.getCause());

        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // The PrintStream overload must include the cause's message in its output.
        e.printStackTrace(new java.io.PrintStream(bytes, true));
        assertTrue(bytes.toString().indexOf("root cause") >= 0);

        final java.io.StringWriter text = new java.io.StringWriter();
        // The PrintWriter overload is checked with the constructor that takes a message and a
        // cause.
        new ChainedException("outer", cause).printStackTrace(new java.io.PrintWriter(text, true));
        assertTrue(text.toString().indexOf("root cause") >= 0);
    }
}
