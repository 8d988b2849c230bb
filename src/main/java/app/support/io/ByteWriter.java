package app.support.io;

// Takes bytes and keeps the CRC-32 of all of them.
public class ByteWriter {
    private final java.util.zip.CRC32 crc = new java.util.zip.CRC32();

    public void write(final byte[] data) {
        crc.update(data, 0, data.length);
    }

    public int checksum() {
        // Keeps the low 32 bits, so checksums of 2^31 and above come out negative.
        return (int) crc.getValue();
    }
}
