/*
 * Checks HexCodec in two roles. As a Codec, compress writes each byte as two uppercase hex digits
 * and decompress reverses it. Its static decode and fromHex read hex and throw CodecException on
 * non-hex input. The last test hands a HexCodec to RecordReader, which decodes the hex input and
 * then parses length-prefixed records into an EntryStore.
 */
package app.codec.hex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.codec.Codec;
import app.codec.CodecException;
import app.storage.EntryStore;
import app.storage.RecordReader;
import app.support.ByteUtils;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class HexCodecTest{

	@Test
	public void encodesAndDecodesAsCodec() throws Exception{
		// The bytes 0, 0x7F, -1 and 0x10 become "00", "7F", "FF" and "10", so a negative byte
		// shows as its unsigned value.
		byte[] data = {0, 0x7F, -1, 0x10};
		Codec codec = new HexCodec();
		assertEquals("007FFF10", new String(codec.compress(data)));
		assertArrayEquals(data, codec.decompress(codec.compress(data)));
		assertArrayEquals(data, HexCodec.decode("007FFF10"));
	}

	@Test
	public void decodesLowerCaseAndOddLength() throws Exception{
		// With an odd length, the first digit is read alone: "abc" gives 0x0A and then 0xBC.
		assertArrayEquals(new byte[]{0x0A, (byte)0xBC}, HexCodec.decode("abc"));
	}

	@Test
	public void rejectsNonHexPair(){
		try{
			// 'G' is not a hex digit, so the pair must be refused.
			HexCodec.fromHex("0G".getBytes());
			fail();
		}
		catch(CodecException expected){
		}
	}

	@Test
	public void recordReaderReadsHexRecords() throws Exception{
		// Holds one record: key "k" with a 4-byte length of 1, then value "va" with a length of 2.
		byte[] record = ByteUtils.concat(
			ByteUtils.concat(ByteUtils.intToBytes(1), "k".getBytes()),
			ByteUtils.concat(ByteUtils.intToBytes(2), "va".getBytes()));
		EntryStore store = new RecordReader(new HexCodec())
			.read(new ByteArrayInputStream(HexCodec.toHex(record)));
		assertEquals("va", new String(store.get("k")));
	}

}
