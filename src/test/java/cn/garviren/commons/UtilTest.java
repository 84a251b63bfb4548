/*
 * Checks the general Util helpers: MAC lookup, padding, text checks, date formats, property
 * writing, sorting, bean reflection, array utilities, random values and the per-key timer. Bean
 * provides a public field, a private field with no accessors, and a property with a getter and
 * setter, so the reflection helpers meet each case. Random tests use 3000 draws and wide tolerance
 * windows, so they rarely fail by chance.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reflection fixture: id is public, secret is private without accessors, and rank has both
	 * getter and setter.
	 */
	public static class Bean {
		public String id;
		private String secret;
		private int rank;
		Bean(String id) { this.id = id; }
		public int getRank() { return rank; }
		public void setRank(int rank) { this.rank = rank; }
	}

	@Test
	public void macAddressIsOneOfTheInterfaces() throws Exception {
		List<String> macs = new ArrayList<String>();
		// Each interface's hardware address is turned into 12 lowercase hex digits. Formatter
		// prints a negative byte as its unsigned two-digit value, for example -1 as ff.
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] b = n.getHardwareAddress();
			if (b != null)
				macs.add(String.format("%02x%02x%02x%02x%02x%02x", b[0], b[1], b[2], b[3], b[4], b[5]));
		}
		String mac = Util.getMacAddress();
		// Separators are removed and letters lower-cased so that Util's form matches the list.
		assertTrue(mac + " in " + macs, macs.contains(mac.replaceAll("[:-]", "").toLowerCase()));
	}

	@Test
	public void padCountsWideCharactersTwice() {
		// "中" counts as width 2, so "中a" is width 3, and padding to 5 adds two "0".
		assertEquals("00中a", Util.fillPreChar("中a", 5, "0"));
		assertEquals("中a**", Util.fillEndChar("中a", 5, "*"));
		// Text already longer than the target comes back unchanged.
		assertEquals("abc", Util.fillEndChar("abc", 2, "*"));
		assertNull(Util.fillPreChar(null, 2, "0"));
	}

	@Test
	public void checksTextAndValues() {
		// intCheck accepts digits only; a sign makes it fail.
		assertTrue(Util.intCheck("123"));
		assertFalse(Util.intCheck("-1"));
		assertTrue(Util.floatCheck("5") && Util.floatCheck("12") && Util.floatCheck("1.5"));
		// floatCheck requires a digit after any dot and allows no sign; numCheck below accepts the
		// sign.
		assertFalse(Util.floatCheck("1.") || Util.floatCheck("-1.5"));
		assertTrue(Util.numCheck("-1.5"));
		assertFalse(Util.numCheck("1."));
		assertTrue(Util.isNum("-1.25"));
		// isNum allows at most two decimals: "-1.25" passes and "1.234" fails.
		assertFalse(Util.isNum("1.234"));
		assertTrue(Util.isNull(null) && Util.isNull(new StringBuilder()));
		// isNull does not trim, so a single space counts as not null.
		assertFalse(Util.isNull(" "));
		// isTrue trims and ignores case, and it also accepts the number 1.
		assertTrue(Util.isTrue(" TRUE ") && Util.isTrue(1));
		assertFalse(Util.isTrue("yes") || Util.isTrue(null));
		// A null element in the array must not stop the search.
		assertTrue(Util.isContain(new String[] { null, "a" }, "a"));
		assertFalse(Util.isContain(new String[] { "b" }, "a"));
	}

	@Test
	public void formatsDates() throws Exception {
		Date d = Util.fullDateFormat.parse("2026-02-07 21:51:19");
		assertEquals("02-07 21:51:19", Util.getMMddHHmmSS(d));
		assertEquals("2026-02-07 21:51:19", Util.getyyyyMMddHHmmSS(d));
		assertEquals("2026-02-07", Util.getyyyyMMdd(d));
		assertEquals("21:51:19", Util.getHHmmSS(d));
	}

	@Test
	public void setPropertyKeepsOtherKeys() throws Exception {
		File f = tmp.newFile("a.properties");
		Properties p = new Properties();
		p.setProperty("other", "1");
		p.store(new FileOutputStream(f), null);
		Util.setProperty(f.getPath(), "ok", "3");
		p = new Properties();
		p.load(new FileInputStream(f));
		// setProperty is expected to store "ok" as "button.ok" while keeping the existing key,
		// which leaves 2 entries.
		assertEquals("3", p.getProperty("button.ok"));
		assertEquals("1", p.getProperty("other"));
		assertEquals(2, p.size());
	}

	@Test
	public void sortsKeepEveryElement() {
		// resetlist gives descending order and keeps duplicates: 1,3,1,2 becomes 3,2,1,1.
		assertEquals(Arrays.asList(3, 2, 1, 1), Util.resetlist(Arrays.asList(1, 3, 1, 2)));
		Object[] o = { "b", null, "10", "9" };
		Util.sort(o);
		// Elements compare as text, so "10" sorts before "9", and null goes last.
		assertArrayEquals(new Object[] { "10", "9", "b", null }, o);
		List<Integer> l = new ArrayList<Integer>(Arrays.asList(3, null, 2, 1));
		// The comparator unboxes both arguments, so a null reaching it would throw; the expected
		// order puts null last.
		Util.sort(l, (m, n) -> m - n);
		assertEquals(Arrays.asList(1, 2, 3, null), l);
		List<Bean> b = new ArrayList<Bean>(Arrays.asList(new Bean("b"), new Bean("c"), new Bean("a")));
		// Sorts beans by the value of their id field.
		Util.sort(b, new String[] { "id" });
		assertEquals("abc", b.get(0).id + b.get(1).id + b.get(2).id);
		Bean x = new Bean("b"), y = new Bean("a"), z = new Bean("b");
		b = new ArrayList<Bean>(Arrays.asList(x, y, z));
		Util.sort(b, new String[] { "id" });
		// x and z have equal ids and keep their input order, so the sort must be stable.
		assertEquals(Arrays.asList(y, x, z), b);
	}

	@Test
	public void reflectsOnBeans() throws Exception {
		Method get = Bean.class.getMethod("getRank"), set = Bean.class.getMethod("setRank", int.class);
		assertTrue(Util.isGetter("rank", get) && Util.isSetter("rank", set));
		// A setter is not a getter, and setRank does not count as the setter of id.
		assertFalse(Util.isGetter("rank", set) || Util.isSetter("id", set));
		Bean b = new Bean("x");
		Util.setValue(b, "rank", 4);
		// secret has no setter, so the value must be written through the field itself.
		Util.setValue(b, "secret", "s");
		assertEquals(4, Util.getValue(b, "rank"));
		assertEquals("s", Util.getValue(b, "secret"));
		// Values of the named fields are joined, and the missing field "none" is skipped: "x" +
		// "4".
		assertEquals("x4", Util.getObjectId(b, new String[] { "id", "none", "rank" }));
	}

	@Test
	public void formatsAndPicks() {
		assertEquals("2.3", Util.doubleToString(2.345, 1));
		// No trailing zeros are padded: five places on 2.345 still gives "2.35".
		assertEquals("2.35", Util.doubleToString(2.345, 5));
		assertEquals("", Util.doubleToString(null, 0));
		assertTrue(Util.getPid().matches("[0-9a-f]{32}"));
		assertArrayEquals(new String[] { "d", "a" }, Util.setDefaultModel("d", new String[] { "a" }));
		// An existing default is moved to the front; a missing one is prepended.
		assertArrayEquals(new String[] { "b", "a", "c" }, Util.setDefaultModel("b", new String[] { "a", "b", "c" }));
	}

	@Test
	public void joinsPadsAndSlicesEveryType() {
		// join skips the null array, giving {9,1,2}; pad to 4 prepends a zero, giving {0,9,1,2};
		// slice(0,3) keeps {0,9,1}.
		assertArrayEquals(new int[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new int[] { 9, 1 }, null, new int[] { 2 }), 4), 0, 3));
		assertArrayEquals(new long[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new long[] { 9, 1 }, null, new long[] { 2 }), 4), 0, 3));
		assertArrayEquals(new short[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new short[] { 9, 1 }, null, new short[] { 2 }), 4), 0, 3));
		assertArrayEquals(new byte[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new byte[] { 9, 1 }, null, new byte[] { 2 }), 4), 0, 3));
		assertArrayEquals(new char[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new char[] { 9, 1 }, null, new char[] { 2 }), 4), 0, 3));
		assertArrayEquals(new double[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new double[] { 9, 1 }, null, new double[] { 2 }), 4), 0, 3), 0);
		assertArrayEquals(new float[] { 0, 9, 1 }, Util.slice(Util.pad(Util.join(new float[] { 9, 1 }, null, new float[] { 2 }), 4), 0, 3), 0);
		// Booleans are padded with false.
		assertArrayEquals(new boolean[] { false, true, true }, Util.slice(Util.pad(Util.join(new boolean[] { true, true }, null, new boolean[] { true }), 4), 0, 3));
		assertArrayEquals(new String[] { null, "a", "b" }, Util.slice(Util.pad(Util.join(new String[] { "a", "b" }, null, new String[] { "c" }), 4), 0, 3));
		// Object arrays are padded with null at the front.
		assertArrayEquals(new Number[] { null, 1, 2.5 }, Util.pad(new Number[] { 1, 2.5 }, 3));
		assertArrayEquals(new String[] { null, null }, Util.pad(new String[] { null }, 2));
		int[] same = { 1 };
		// Padding to the current length returns the same array instance.
		assertTrue(same == Util.pad(same, 1));
		assertNull(Util.pad((int[]) null, 1));
		// The List forms append an array and then a list onto the given list.
		assertEquals(Arrays.asList(1, 2, 3), Util.join(Util.join(new ArrayList<Integer>(), new Integer[] { 1, 2 }), Arrays.asList(3)));
	}

	@Test
	public void randomRangesAndRates() {
		int[] seen = new int[4];
		int hits = 0;
		for (int i = 0; i < 3000; i++) {
			// random(3, 1) must stay within 1 to 3 inclusive, so seen[0] stays 0.
			seen[Util.random(3, 1)]++;
			// With the bounds given as -1.0 and -2.0, results must lie in [-2, -1).
			double d = Util.random(-1.0, -2.0);
			assertTrue(d >= -2 && d < -1);
			if (Util.chance(1, 4))
				hits++;
		}
		assertEquals(0, seen[0]);
		for (int v = 1; v <= 3; v++)
			assertTrue(v + ": " + seen[v], seen[v] > 850 && seen[v] < 1150);
		// 1 in 4 over 3000 tries is about 750 hits, checked within 600-900.
		assertTrue("chance(1, 4): " + hits, hits > 600 && hits < 900);
		// Rates of 0 never hit, and rates of 4/4 or 1.0 always hit.
		assertFalse(Util.chance(0, 4) || Util.chance(0D));
		assertTrue(Util.chance(4, 4) && Util.chance(1D));
	}

	@Test
	public void randomDataIsNullOnlyWhenAllowed() {
		assertEquals(5, Util.randomData(5).length);
		int n = Util.randomData(2, 4).length;
		assertTrue(n >= 2 && n <= 4);
		assertEquals(3, Util.randomData(3, 3, false, 1D).length);
		// With the boolean true and rate 1D, the result is null rather than an array.
		assertNull(Util.randomData(3, 3, true, 1D));
	}

	@Test
	public void elapsedTimesPerKey() throws Exception {
		// The first call for a key returns 0; later calls return the milliseconds since then.
		assertEquals(0, Util.__elapsed("k", "start", false));
		Thread.sleep(30);
		assertTrue(Util.__elapsed("k", "later", false) >= 30);
		// Each key keeps its own start time.
		assertEquals(0, Util.__elapsed("other", "start", false));
		// The true flag restarts the key's clock and returns 0.
		assertEquals(0, Util.__elapsed("k", "reset", true));
		// The one-argument form times under the key "default", as the next check shows.
		Util.__elapsed("first");
		Thread.sleep(30);
		assertTrue(Util.__elapsed("default", "second", false) >= 30);
	}
}
