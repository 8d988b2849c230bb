/*
 * Checks RecordReader on records made of fields, each a 4-byte little-endian length and then its
 * bytes, read in key and value pairs. Reading data XOR-masked by StoreCodec with the same key
 * gives the same EntryStore as reading the plain data. Cut-off fields, a length past the data, a
 * negative length, or hex that can't be decoded through a HexCodec each give IOException.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.codec.hex.HexCodec;
import app.support.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class RecordReaderTest{

	/**
	 * A field is a 4-byte little-endian length followed by its bytes. For example, "a" becomes 5
	 * bytes.
	 */
	static byte[] field(String s){
		return ByteUtils.concat(ByteUtils.intToBytes(s.length()), s.getBytes());
	}

	/**
	 * The pairs a to one and b to two, 24 bytes in all.
	 */
	static byte[] records(){
		return ByteUtils.concat(ByteUtils.concat(field("a"), field("one")),
			ByteUtils.concat(field("b"), field("two")));
	}

	@Test
	public void readsPlainAndKeyedRecords() throws Exception{
		byte[] key = "key".getBytes();
		byte[] masked = new StoreCodec(key).compress(records());
		// The mask must really change the bytes, or the keyed read would prove nothing.
		assertFalse(ByteUtils.arrayEquals(records(), masked));
		EntryStore plain = new RecordReader().read(new ByteArrayInputStream(records()));
		EntryStore keyed = new RecordReader(key).read(new ByteArrayInputStream(masked));
		assertEquals(2, keyed.size());
		assertEquals("two", new String(keyed.get("b")));
		assertEquals(plain, keyed);
	}

	@Test
	public void badRecordsGiveIOException(){
		byte[] all = records();
		// The bad cases are: the last value short by one byte; a length cut to 2 bytes; field "a"
		// plus one byte of the next length; a length of 1001 with no data; and a length of -1.
		byte[][] bad = {
			ByteUtils.copyRange(all, 0, all.length - 1),
			ByteUtils.copyRange(all, 0, 2),
			ByteUtils.copyRange(all, 0, 6),
			ByteUtils.intToBytes(1001),
			ByteUtils.intToBytes(-1)
		};
		for (int j = 0; j < bad.length; j++){
			try{
				new RecordReader().parseRecords(new EntryStore(), bad[j]);
				fail("case " + j);
			}
			catch(IOException expected){
			}
		}
		try{
			// "XY" is not hex. Through the reader, the decoding failure must show up as
			// IOException.
			new RecordReader(new HexCodec()).parseRecords(new EntryStore(), "XY".getBytes());
			fail();
		}
		catch(IOException expected){
		}
	}

}
