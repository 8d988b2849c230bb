package app.codec;

/**
 * Base of the codecs: turns bytes into their encoded form and back.
 */
public abstract class Codec{

	/**
	 * @param data the raw bytes
	 * @return the encoded bytes
	 * @throws CodecException if the data can't be encoded
	 */
	public abstract byte[] compress(byte[] data) throws CodecException;


	/**
	 * @param data the encoded bytes
	 * @return the raw bytes
	 * @throws CodecException if the data can't be decoded
	 */
	public abstract byte[] decompress(byte[] data) throws CodecException;

}
