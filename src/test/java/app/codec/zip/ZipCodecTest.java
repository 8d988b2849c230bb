/*
 * Zips a short text with ZipCodec, checks that the result starts with the zip signature "PK" and
 * that unzipping gives back the same bytes.
 */
package app.codec.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZipCodecTest{

	@Test
	public void zipsAndUnzipsOneEntry() throws Exception{
		byte[] data = "some bytes to zip, some bytes to zip".getBytes();
		ZipCodec codec = new ZipCodec();
		byte[] zipped = codec.compress(data);
		assertEquals("PK", new String(zipped, 0, 2));
		assertArrayEquals(data, codec.decompress(zipped));
	}

}
