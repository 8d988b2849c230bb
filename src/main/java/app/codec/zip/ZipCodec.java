package app.codec.zip;

import app.codec.Codec;
import app.codec.CodecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Codec which stores the data as the single entry of a zip archive.
 */
public class ZipCodec extends Codec{

	private static final String entryName = unmask("");


	public ZipCodec(){
	}


	/**
	 * Writes the data as one zip entry and returns the archive bytes.
	 */
	public byte[] compress(byte[] data) throws CodecException {
		ByteArrayOutputStream bout = null;
		try{
			bout = new ByteArrayOutputStream();
			ZipOutputStream zout = new ZipOutputStream(bout);
			ZipEntry ze = new ZipEntry(entryName);
			zout.putNextEntry(ze);
			zout.write(data, 0, data.length);
			zout.flush();
			zout.close();
			return bout.toByteArray();
		}
		catch(IOException ex){
			throw new CodecException(ex);
		}
	}


	/**
	 * Reads back the bytes of the first entry of the zip archive.
	 */
	public byte[] decompress(byte[] data) throws CodecException{
		ByteArrayInputStream bin = null;
		try{
			bin =  new ByteArrayInputStream(data);
			ZipInputStream zin = new ZipInputStream(bin);
			zin.getNextEntry();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] bytes = new byte[128];
			for (int cnt = 0; cnt >= 0; ){
				cnt = zin.read(bytes, 0, bytes.length);
				if (cnt > 0){
					out.write(bytes, 0, cnt);
				}
			}
			byte [] result = out.toByteArray();
			zin.close();
			return result;
		}
		catch(IOException ex){
			throw new CodecException(ex);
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
					key = 57;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 68;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
		return new String(chars).intern();
	}
		
		
}
