// Plays a caller of the library: the FrameInput and FrameSink below are the caller's part.
// Run: mvn -B -q package -DskipTests && java -cp target/classes example/Example.java
import app.codec.hex.HexCodec;
import app.codec.zip.ZipCodec;
import app.net.chunk.ChunkBuffer;
import app.net.frame.AbstractFrameInput;
import app.net.frame.Ack;
import app.net.frame.FrameInput;
import app.net.frame.FrameSink;
import app.net.frame.FrameUploader;
import app.storage.RecordReader;
import app.storage.StoreCodec;
import app.support.ByteUtils;
import java.io.ByteArrayInputStream;
import java.util.Vector;

public class Example {
    // A frame of the caller's: keeps its payload and timestamp.
    static class Frame implements FrameInput {
        /**
         * Set only by feed, and returned by read as the same array.
         */
        byte[] payload;
        long timestamp;
        public byte[] read() { return payload; }
        public void feed(byte[] data) { payload = data; }
        /**
         * The largest payload this frame accepts. "first" at 5 bytes is far below it.
         */
        public int getCapacity() { return 1024; }
        public long getTimestamp() { return timestamp; }
        public void setTimestamp(long t) { timestamp = t; }
    }

    /**
     * A field is a 4-byte little-endian length followed by the data. For example, "Ada" becomes 7
     * bytes.
     */
    static byte[] field(byte[] data) { return ByteUtils.concat(ByteUtils.intToBytes(data.length), data); }

    public static void main(String[] args) throws Exception {
        byte[] key = "secret".getBytes();
        // Two records, name to Ada and lang to Java, each a key field followed by a value field.
        byte[] records = ByteUtils.concat(
            ByteUtils.concat(field("name".getBytes()), field("Ada".getBytes())),
            ByteUtils.concat(field("lang".getBytes()), field("Java".getBytes())));
        // XORs each byte with the repeating key. The same key undoes the mask, which is why the
        // reader is given the key.
        byte[] masked = new StoreCodec(key).compress(records);
        // The reader removes the mask with the key before parsing the fields into a store.
        System.out.println("store: " + new RecordReader(key).read(new ByteArrayInputStream(masked)));

        // Gives two uppercase hex digits per byte, so "hi!" becomes "686921".
        byte[] hex = HexCodec.toHex("hi!".getBytes());
        System.out.println("hex: " + new String(hex) + " -> " + new String(HexCodec.decode(new String(hex))));
        ZipCodec zip = new ZipCodec();
        // The result is a zip archive, so its length includes the archive headers.
        byte[] zipped = zip.compress("zip me".getBytes());
        System.out.println("zip: " + zipped.length + " bytes -> " + new String(zip.decompress(zipped)));

        final Vector received = new Vector();
        // Stores each frame in the order the input parses it.
        FrameSink sink = new FrameSink() {
            public void accept(FrameInput frame) { received.addElement(frame); }
        };
        // createFrame supplies a fresh Frame for each frame the input parses.
        AbstractFrameInput input = new AbstractFrameInput(sink) {
            protected FrameInput createFrame() { return new Frame(); }
        };
        // Each frame is an 8-byte timestamp followed by a length-prefixed payload.
        byte[] wire = ByteUtils.concat(
            ByteUtils.concat(ByteUtils.longToBytes(1000L), field("first".getBytes())),
            ByteUtils.concat(ByteUtils.longToBytes(2000L), field("second".getBytes())));
        // Parses both frames from one feed and hands each to the sink.
        input.feed(wire);
        for (int i = 0; i < received.size(); i++) {
            // The cast holds because createFrame only makes Frame objects.
            Frame f = (Frame) received.elementAt(i);
            System.out.println("frame " + f.getTimestamp() + ": " + new String(f.read()));
        }

        // Uploads the first frame, with timestamp 1000 and payload "first".
        FrameUploader uploader = new FrameUploader((FrameInput) received.elementAt(0));
        ChunkBuffer channel = new ChunkBuffer();
        uploader.setChannel(channel);
        // Writes a CRC-32, the timestamp, the length and the payload into the buffer as
        // length-prefixed chunks.
        uploader.start();
        // drainChunks also empties the buffer.
        System.out.println("chunks drained: " + channel.drainChunks().length);
        // The Ack byte makes the upload complete and successful.
        uploader.receive(Ack.bytes);
        System.out.println("complete: " + uploader.isComplete() + ", successful: " + uploader.isSuccessful());
    }
}
