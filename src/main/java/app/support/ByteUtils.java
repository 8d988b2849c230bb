/*
 * Static helpers convert ints and longs to and from little-endian byte arrays, compare, join and
 * slice byte arrays, read an input stream into memory, and gzip or gunzip a whole byte array. Each
 * to-bytes method is undone by its from-bytes partner for full-length arrays. gunzip relies on
 * readAll to collect the decompressed output, and both compression methods wrap any IOException in
 * CompressionException.
 */
package app.support;

public class ByteUtils {
    // Little-endian: the lowest byte comes first.
    public static byte[] intToBytes(final int intToConvert) {
        final byte[] convertedBytes = new byte[4];
        final int byteMask = 255;

        for (int i = 0; i < convertedBytes.length; i++) {
            final int bitsToShiftRight = i * 8;

            // Shifting by i*8 and then masking keeps byte i, so 0x01020304 yields {0x04, 0x03,
            // 0x02, 0x01}.
            convertedBytes[i] = (byte) ((intToConvert >> bitsToShiftRight) & byteMask);
        }

        return convertedBytes;
    }

    public static int bytesToInt(byte[] bytesToConvert) {
        final int byteMask = 255;
        int lengthToCompute = 4;
        int result = 0;

        // A null array is treated as empty, so the result is 0 rather than an exception.
        if (bytesToConvert == null) {
            bytesToConvert = new byte[0];
        }

        // A shorter array supplies only the low-order bytes, and the missing high bytes count as
        // zero, so {0x34, 0x12} gives 0x1234. Bytes past the fourth are ignored.
        if (bytesToConvert.length < lengthToCompute) {
            lengthToCompute = bytesToConvert.length;
        }

        for (int i = 0; i < lengthToCompute; i++) {
            // Masking with 255 stops sign extension, so a byte of -1 adds 0xFF rather than all
            // ones.
            result += ((bytesToConvert[i] & byteMask) << (i * 8));
        }

        return result;
    }

    public static byte[] longToBytes(final long longToConvert) {
        final byte[] convertedBytes = new byte[8];
        final long byteMask = 255;

        for (int i = 0; i < convertedBytes.length; i++) {
            final int bitsToShiftRight = i * 8;

            // The shift and mask run in long arithmetic, so bits above 31 reach bytes 4 to 7.
            convertedBytes[i] = (byte) ((longToConvert >> bitsToShiftRight) & byteMask);
        }

        return convertedBytes;
    }

    public static long bytesToLong(byte[] bytesToConvert) {
        final long byteMask = 255;
        int lengthToCompute = 8;
        long result = 0;

        if (bytesToConvert == null) {
            bytesToConvert = new byte[0];
        }

        if (bytesToConvert.length < lengthToCompute) {
            lengthToCompute = bytesToConvert.length;
        }

        for (int i = 0; i < lengthToCompute; i++) {
            // The long mask makes the shift use long width. An int operand would take its shift
            // count mod 32, and bytes 4 to 7 would then land in the low bytes.
            result += ((bytesToConvert[i] & byteMask) << (i * 8));
        }

        return result;
    }

    public static int unsignedByte(final byte num) {
        int converted = num;

        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example, -1
        // becomes 255.
        if (num < 0) {
            converted = 256 + num;
        }

        return converted;
    }

    public static boolean arrayEquals(final byte[] array1, final byte[] array2) {
        boolean result = true;

        // Two nulls count as equal, but one null against any array does not.
        if ((array1 == null) && (array2 == null)) {
            return result;
        }

        if ((array1 == null) || (array2 == null)) {
            return false;
        }

        if (array1.length != array2.length) {
            return false;
        }

        // Because result is part of the loop condition, the loop stops at the first mismatch.
        for (int i = 0; (i < array1.length) && result; i++) {
            if (array1[i] != array2[i]) {
                result = false;
            }
        }

        return result;
    }

    public static byte[] concat(final byte[] array1, final byte[] array2) {
        // When one side is null or empty, the other array itself is returned rather than a copy,
        // so the result may be the caller's own input.
        if ((array1 == null) && (array2 == null)) {
            return null;
        }
        if ((array1 == null) || (array1.length == 0)) {
            return array2;
        }
        if ((array2 == null) || (array2.length == 0)) {
            return array1;
        }

        final byte[] result = new byte[array1.length + array2.length];

        java.lang.System.arraycopy(array1, 0, result, 0, array1.length);
        java.lang.System.arraycopy(array2, 0, result, array1.length, array2.length);

        return result;
    }

    public static byte[] copyRange(final byte[] src, final int startPos, final int length)
            throws java.lang.ArrayIndexOutOfBoundsException {
        // This check rejects a range that runs past the end and a negative length. A negative
        // startPos reaches System.arraycopy, which throws the same exception type.
        if (((startPos + length) > src.length) || (length < 0)) {
            throw new java.lang.ArrayIndexOutOfBoundsException(decodedText);
        }

        final byte[] result = new byte[length];

        java.lang.System.arraycopy(src, startPos, result, 0, result.length);

        return result;
    }

    public static byte[] readAll(final java.io.InputStream inputStream) throws java.io.IOException {
        final byte[] block = new byte[128];
        final java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        int bytesRead = 0;

        while (inputStream.available() >= 0) {
            // The loop is left only here, after read has returned a negative count at end of
            // stream.
            if (bytesRead < 0) {
                break;
            }

            bytesRead = inputStream.read(block, 0, block.length);

            // Reads that return zero bytes write nothing, and the loop reads again.
            if (bytesRead < 1) {
                continue;
            }

            output.write(block, 0, bytesRead);
        }

        return output.toByteArray();
    }

    public static byte[] gzip(final byte[] source) throws app.support.CompressionException {
        try {
            final java.io.ByteArrayOutputStream outStream = new java.io.ByteArrayOutputStream();
            final java.util.zip.GZIPOutputStream gzStream = new java.util.zip.GZIPOutputStream(outStream);

            // source must be non-null: a null array throws NullPointerException, which the catch
            // below does not turn into CompressionException.
            gzStream.write(source, 0, source.length);
            // finish writes the remaining compressed data and the gzip trailer before the buffer
            // is read.
            gzStream.finish();
            gzStream.close();
            outStream.close();

            // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
            return outStream.toByteArray();
        } catch (final java.io.IOException ioe) {
            throw new app.support.CompressionException(ioe);
        }
    }

    public static byte[] gunzip(final byte[] source) throws app.support.CompressionException {
        try {
            final java.io.ByteArrayInputStream inputStream = new java.io.ByteArrayInputStream(source);
            // The GZIPInputStream constructor reads the gzip header, so input that is not gzip
            // fails here with an IOException, which is rethrown as CompressionException.
            final java.util.zip.GZIPInputStream gzStream = new java.util.zip.GZIPInputStream(inputStream);
            final byte[] result =
                    readAll(new java.io.BufferedInputStream(gzStream));

            gzStream.close();
            inputStream.close();

            return result;
        } catch (final java.io.IOException ioe) {
            throw new app.support.CompressionException(ioe);
        }
    }
    private static final java.lang.String decodedText =
            "".intern();
}
