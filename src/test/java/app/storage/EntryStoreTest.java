/*
 * Checks EntryStore, which maps String keys to byte-array values. toProperties gives the values as
 * strings, and toString prints them the same way. putAll keeps only the entries whose key is a
 * String and whose value is a byte array. equals compares the contents of the arrays, and hashCode
 * agrees with it, so an equal store works as a Hashtable key.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

public class EntryStoreTest{

	@Test
	public void keepsValuesAndTurnsIntoProperties(){
		EntryStore store = new EntryStore();
		store.put("name", "Ada".getBytes());
		assertEquals("Ada", store.toProperties().getProperty("name"));
		assertEquals("{name=Ada}", store.toString());
	}

	@Test
	public void putAllSkipsValuesThatAreNotBytes(){
		Hashtable table = new Hashtable();
		table.put("bytes", new byte[]{1});
		table.put("text", "not bytes");
		// An Integer key is skipped even though its value is bytes, which leaves one entry.
		table.put(Integer.valueOf(3), new byte[]{2});
		EntryStore store = new EntryStore();
		store.putAll(table);
		assertEquals(1, store.size());
		assertNull(store.get("text"));
	}

	@Test
	public void equalsComparesValues(){
		EntryStore a = new EntryStore();
		EntryStore b = new EntryStore();
		a.put("k", new byte[]{1, 2});
		b.put("k", new byte[]{1, 2});
		assertEquals(a, b);
		Hashtable byStore = new Hashtable();
		byStore.put(a, "a");
		// Finding a by looking up b shows that the two hash codes match for equal contents.
		assertEquals("a", byStore.get(b));
		// Same key, but the array contents now differ.
		b.put("k", new byte[]{1, 3});
		assertFalse(a.equals(b));
		// An extra key also makes the stores unequal.
		b.put("j", new byte[]{1, 2});
		assertFalse(a.equals(b));
		assertFalse(a.equals("k"));
		assertFalse(a.equals(null));
	}

}
