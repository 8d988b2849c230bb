package app.codec.hex;

import app.codec.Codec;
import app.codec.CodecException;
import app.support.ByteUtils;

import java.util.Hashtable;

/**
 * This codec converts arbitrary bytes into sequences of characters in the
 * "0"-"9" and "A"-"F" ranges, and back.
 */
public class HexCodec extends Codec{

	final private static String errorPrefix = unmask("");
	

	/**
	 * Lookup tables translating byte values to their hex equivalents
	 * and back.
	 */
	private static String[] byteToHex = new String[256];
	private static Hashtable hexToByte = new Hashtable();
	
	static{
		initByteToHex();
		initHexToByte();
	}
	
	
	/**
	 * no-args default constructor
	 */
	public HexCodec(){
	}


	/**
	 * @param data the raw bytes to convert
	 * @return an array containing the hex characters representing each byte
	 *		value in the order they were encountered in the argument array
	 */
	public static byte[] toHex(byte[] data){
		StringBuffer b = new StringBuffer(2 * data.length);
		for (int j = 0; j < data.length; j++){
			int k = data[j];
			if (k < 0){
				k = 256 + k;
			}
			b.append(byteToHex[k]);
		}
		return b.toString().getBytes();
	}
	

	/**
	 * Converts an array of hex characters back into binary bytes.
	 * @param hexChars the hex characters to convert
	 * @return the bytes represented by the hex characters
	 * @throws CodecException if a pair of characters is not a known
	 * 		hex value
	 */
	public static byte[] fromHex(byte[] hexChars) throws CodecException{
		byte[] hc = normalize(hexChars);
		byte[] result = new byte[hc.length / 2];
		for (int j = 0, k = 0; j < hc.length; j += 2, k++){
			StringBuffer cs = new StringBuffer(2);
			cs.append((char)hc[j]);
			cs.append((char)hc[j + 1]);
			Byte b = (Byte)hexToByte.get(cs.toString());
			if (b == null){
				throw new CodecException(errorPrefix + cs.toString() + 
					"");
			}
			result[k] = b.byteValue();
		}
		return result;
	}
	
	
	/**
	 * Decodes a string of hex characters back into the corresponding bytes.
	 * @param s the value to decode, expected to be nothing but characters
	 * "0"-"9" and "A"-"F"
	 * @return the bytes represented by s
	 * @throws CodecException if a pair of characters is not a known
	 * 		hex value
	 */
	public static byte[] decode(String s) throws CodecException{
		return fromHex(s.getBytes());
	}


	/**
	 * @return the hex characters of the data, as toHex gives them
	 */
	public byte[] compress(byte[] data){
		return toHex(data);
	}


	/**
	 * @return the bytes of the hex characters, as fromHex gives them
	 */
	public byte[] decompress(byte[] data) throws CodecException{
		return fromHex(data);
	}
	
	
	/**
	 * Copies the arg array, prepending a fixed prefix if it contains an
	 * uneven number of characters, and upper-cases the letters a-f.
	 * @param hexChars the hex characters to normalize
	 * @return the normalized copy
	 */
	protected static byte[] normalize(byte[] hexChars){
		byte[] result = null;
		if (hexChars.length % 2 != 0){
			result = ByteUtils.concat("0".getBytes(), hexChars);
		}
		else{
			result = new byte[hexChars.length];
			System.arraycopy(hexChars, 0, result, 0, hexChars.length);
		}
		for (int j = 0; j < result.length; j++){
			switch((char)result[j]){
				case 'a':
					result[j] = (byte)'A';
					break;
				case 'b':
					result[j] = (byte)'B';
					break;
				case 'c':
					result[j] = (byte)'C';
					break;
				case 'd':
					result[j] = (byte)'D';
					break;
				case 'e':
					result[j] = (byte)'E';
					break;
				case 'f':
					result[j] = (byte)'F';
					break;
			}
		}
		return result;
	}

	
	/**
	 * Returns the sixteen hex digit characters in ascending order.
	 */
	protected static char[] hexDigits(){
		char[] hexDigits = {
			'0','1','2','3','4','5','6','7','8','9', 'A','B','C','D','E','F'};
		return hexDigits;
	}
	
	
    private static void initByteToHex(){
		char[] hd = hexDigits();
		int cnt = 0;
		StringBuffer bb = null;
		for (int j = 0; j < 16; j++){
			for (int k = 0; k < 16; k++){
				bb = new StringBuffer(2);
				bb.append(hd[j]);
				bb.append(hd[k]);
				byteToHex[cnt++] = bb.toString();
			}	
		}
	}
    
    
    private static void initHexToByte(){
		for (int j = 0; j < byteToHex.length; j++){
			byte b = 0;
			if (j > 127){
				b = (byte)(j - 256);
			}
			else{
				b = (byte)j;
			}
			hexToByte.put(byteToHex[j], new Byte(b));
		}
	}


	/**
	 * Reverses the XOR masking applied to the class's string constants.
	 */
	private static String unmask(String masked){
		char[] chars = masked.toCharArray();
		for (int j = 0; j < chars.length; j++){
			int key;
			switch (j % 5){
				case 0:
					key = 88;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 8;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
		return new String(chars).intern();
	}
	
}
