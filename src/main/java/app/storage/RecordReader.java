package app.storage;

import app.codec.Codec;
import app.codec.CodecException;
import app.support.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>This class encapsulates reading one or more streams which 
 * contain serialized EntryStores.
 * </p>
 */
public class RecordReader {
	
	private Codec codec = null;
	

	public RecordReader(){
		this((Codec)null);
	}
	
	
	public RecordReader(Codec targetCodec){
		setCodec(targetCodec);
	}


	public RecordReader(byte[] key){
		this(new StoreCodec(key));
	}
	

	/**
	 * Uses the given codec, or a StoreCodec without a key if it is null.
	 */
	protected void setCodec(Codec targetCodec){
		if (targetCodec != null){
			codec = targetCodec;
		}
		else{
			codec = new StoreCodec(null);
		}
	}
	
	
	/**
	 * @return a reference to a Codec implementation, regardless
	 * of its currently configured state.
	 */
	protected Codec getCodec(){
		return codec;
	}
	
	
	/**
	 * Reads the records of the stream into a new EntryStore.
	 */
	public EntryStore read(InputStream in) throws IOException{
		EntryStore store = new EntryStore();
		readInto(store, in);
		return store;
	}
	
	
	/**
	 * Reads a batch of records into the arg store. 
	 * @param store
	 * @param in
	 * @throws IOException
	 */
	public void readInto(EntryStore store, InputStream in)
	throws IOException{
		byte[] raw = ByteUtils.readAll(in);
		parseRecords(store, raw);
	}
	

	public void parseRecords(EntryStore store, byte[] records)
	throws IOException{
		ByteArrayInputStream bin = null;
		try{
			records = getCodec().decompress(records);
			bin = new ByteArrayInputStream(records);
		}
		catch(CodecException ex){
			throw new IOException(messages[3] + ex.toString());
		}
		//
		// Each record is a 4-byte key length, the key bytes, a 4-byte
		// value length and the value bytes.
		//
		while(bin.available() > 0){
			if (bin.available() < 4){
				throw new IOException(messages[2]);
			}
			byte[] keyLengthBytes = new byte[4];
			bin.read(keyLengthBytes, 0, keyLengthBytes.length);
			int keyLength = ByteUtils.bytesToInt(keyLengthBytes);
			if (keyLength < 0 || keyLength > 1000){
				throw new IOException(messages[1] +  keyLength);
			}
			if (bin.available() < keyLength){
				//
				// premature end of data array
				//
				throw new IOException(messages[6]);
			}
			byte[] keyBytes = new byte[keyLength];
			bin.read(keyBytes, 0, keyBytes.length);
			String key = new String(keyBytes);
			//
			// read the length of the number of bytes in the data
			// array...
			//
			if (bin.available() < 4){
				throw new IOException(messages[0]);
			}
			byte[] lengthBytes = new byte[4];
			bin.read(lengthBytes, 0, lengthBytes.length);
			int length = ByteUtils.bytesToInt(lengthBytes);
			if (length < 0 || length > 500000){
				throw new IOException(messages[5] + length);
			}
			if (bin.available() < length){
				//
				// there's no way we can read length bytes because there
				// aren't that many available; consider this an error in
				// the data store
				//
				throw new IOException(messages[4]);
			}
			byte[] valueBytes = new byte[length];
			bin.read(valueBytes, 0, valueBytes.length);
			store.put(key, valueBytes);
		}
	}

	private static String[] messages = new String[]{

		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask("")
	};


	/**
	 * Reverses the XOR masking applied to the class's string constants.
	 */
	private static String unmask(String masked){
		char[] chars = masked.toCharArray();
		for (int j = 0; j < chars.length; j++){
			int key;
			switch (j % 5){
				case 0:
					key = 57;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 15;
					break;
				default:
					key = 107;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
		return new String(chars).intern();
	}
}
