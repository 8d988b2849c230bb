package app.storage;

import app.support.ByteUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <p>Internally, an EntryStore is nothing more than a wrapper around
 * a <code>java.util.Hashtable</code> mapping String keys to binary
 * values.  It can be thought of as a table of binary structs, or as a
 * one-column database table.
 * </p>
 * <p>EntryStores can be transformed into <code>Properties</code>,
 * except for one caveat -- the binary data is represented after coercion
 * to a <code>String</code>.  This is lossy from a binary-data standpoint.
 * See <code>toProperties()</code>.
 * </p>
 */
public class EntryStore implements Cloneable {
	
	private Hashtable entries = new Hashtable();

	private static final String charsetName = unmask("");

	
	public EntryStore(){
		super();
	}


	public void put(String key, byte[] value){
		entries.put(key, value);
	}


	public Enumeration keys(){
		return entries.keys();
	}
	
	
	public byte[] get(String key){
		return (byte[])entries.get(key);
	}
	
	
	public int size(){
		return entries.size();
	}

	
	/**
	 * Copies every String-keyed byte[] value of the table into this store;
	 * entries of other types are skipped.
	 */
	public void putAll(Hashtable table){
		Enumeration keys = table.keys();
		while (keys.hasMoreElements()){
			String key = "";
			try{
				key = (String)keys.nextElement();
				byte[] value = (byte[])table.get(key);
				if (value != null){
					put(key, value);
				}
			}
			catch(java.lang.ClassCastException ignored){
			}
		}
	}
	

	/**
	 * <p>Properties don't treat binary data with much fidelity.  To
	 * approximate it, the byte[] values of an EntryStore instance are
	 * converted to Strings.
	 * </p>
	 */
	public Properties toProperties(){
		Properties p = new Properties();
		Enumeration keys = keys();
		while (keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			byte[] bytes = get(key);
			//
			// Now try to wrap the value bytes in a String of the store's charset.
			//
			try{
				p.put(key, new String(bytes, charsetName));
			}
			catch (java.io.UnsupportedEncodingException ex){
				//
				// Default encoding for the given Java VM will be used.
				//
				p.put(key, new String(bytes));
			}
		}
		return p;
	}
	
	
	/**
	 * <p>Returns a representation of the entire store as given by
	 * <code>toProperties()</code>.
	 * </p>
	 */
	public String toString(){
		return toProperties().toString();
	}
	
	
	protected Object clone()
	throws CloneNotSupportedException{
		EntryStore store = (EntryStore)super.clone();
		store.entries = new Hashtable();
		store.putAll(entries);
		return store;
	}

	
	/**
	 * <p>Two EntryStore instances are equal if they hold the same number
	 * of entries and each key's value in this store equals the other
	 * store's value for that key.
	 * <p>
	 */
	public boolean equals(Object obj){
		if (obj == null){
			return false;
		}
		EntryStore store = null;
		try{
			store = (EntryStore)obj;
		}
		catch(java.lang.ClassCastException ignored){
			return false;
		}
		if (store.size() != size()){
			return false;
		}
		Enumeration keys = keys();
		while(keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			byte[] rawBytes = store.get(key);
			if (rawBytes == null){
				return false;
			}
			if (!ByteUtils.arrayEquals(get(key), rawBytes)){
				return false;
			}
		}
		return true;
	}


	/**
	 * <p>Returns a hash code that agrees with <code>equals()</code>: it is
	 * built from each key and the bytes of its value.
	 * </p>
	 */
	public int hashCode(){
		int hash = 0;
		Enumeration keys = keys();
		while (keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			hash += key.hashCode() ^ java.util.Arrays.hashCode(get(key));
		}
		return hash;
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
					key = 95;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 78;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
		return new String(chars).intern();
	}
		
}
