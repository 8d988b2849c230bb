/*
 * First-in, first-out queue over a Vector: enqueue appends, dequeue removes and returns the head,
 * and peek returns the head without removing it. Both dequeue and peek throw CompressionException
 * when the queue is empty.
 */
package app.support;

public class ObjectQueue {
    protected java.util.Vector items = new java.util.Vector();

    public int size() {
        return items.size();
    }

    public synchronized void enqueue(final Object toQueue) {
        items.addElement(toQueue);
    }

    public synchronized Object dequeue()
            throws app.support.CompressionException {
        if (size() <= 0) {
            throw new app.support.CompressionException(decodedText);
        }

        final Object entry = items.elementAt(0);

        // Removing index 0 shifts every remaining element down, so each dequeue takes time in
        // proportion to the queue length.
        items.removeElementAt(0);

        return entry;
    }

    public synchronized Object peek()
            throws app.support.CompressionException {
        if (size() <= 0) {
            throw new app.support.CompressionException(decodedText);
        }

        return items.elementAt(0);
    }
    private static final java.lang.String decodedText =
            "".intern();
}
