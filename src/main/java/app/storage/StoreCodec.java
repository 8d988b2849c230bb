package app.storage;

import app.codec.Codec;

/**
 * The codec of stored records: without a key the data passes through
 * unchanged, with a key each byte is XORed with the key, repeated over
 * the data.  Both directions are the same.
 */
public class StoreCodec extends Codec{

	private byte[] key;


	/**
	 * @param key the mask, or null or empty for none
	 */
	public StoreCodec(byte[] key){
		this.key = key;
	}


	public byte[] compress(byte[] data){
		return mask(data);
	}


	public byte[] decompress(byte[] data){
		return mask(data);
	}


	private byte[] mask(byte[] data){
		// A null or empty key returns the input array itself, not a copy.
		if (key == null || key.length == 0){
			return data;
		}
		byte[] result = new byte[data.length];
		for (int j = 0; j < data.length; j++){
			// The key repeats: with a 3-byte key, byte 4 uses key[1]; XOR twice restores the data.
			result[j] = (byte)(data[j] ^ key[j % key.length]);
		}
		return result;
	}

}
