/*
 * Checks that ObjectQueue gives elements back first in, first out, that peek leaves the head in
 * place, and that dequeue or peek on an empty queue throws CompressionException.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ObjectQueueTest {
    @Test
    public void keepsOrder() throws java.lang.Exception {
        final ObjectQueue queue = new ObjectQueue();
        queue.enqueue("a");
        queue.enqueue("b");
        // peek returns the head without removing it, so the next dequeue still gives "a".
        assertEquals("a", queue.peek());
        assertEquals("a", queue.dequeue());
        assertEquals("b", queue.dequeue());
        assertEquals(0, queue.size());
    }

    @Test
    public void emptyQueueThrows() {
        final ObjectQueue queue = new ObjectQueue();
        try {
            // Both dequeue and peek on an empty queue are expected to throw.
            queue.dequeue();
            fail();
        } catch (final CompressionException expected) {
        }
        try {
            queue.peek();
            fail();
        } catch (final CompressionException expected) {
        }
    }
}
