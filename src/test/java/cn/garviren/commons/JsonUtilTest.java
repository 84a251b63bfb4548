/*
 * Checks JsonUtil's parsing and its conversion to entities and lists, with dates read and written
 * in the "yyyy-MM-dd HH:mm:ss" text form. The ITEMS array and date() give every test the same
 * input and expected Date. Some tests pass their own Gson or extra adapters to confirm that date
 * handling survives alongside them.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class JsonUtilTest {
	/**
	 * Gson fills these package-private fields by reflection; no accessors are needed.
	 */
	public static class Item {
		String name;
		Date at;
	}

	/**
	 * The second element has no "at", so that item's date stays null.
	 */
	static final String ITEMS = "[{\"name\":\"a\",\"at\":\"2026-12-17 21:51:19\"},{\"name\":\"b\"}]";

	/**
	 * Parsed with the same shared format that the date adapter uses, so the comparison holds in
	 * the local time zone.
	 */
	static Date date() throws Exception {
		return Util.fullDateFormat.parse("2026-12-17 21:51:19");
	}

	/** Upper-cases every name it reads. */
	static class Upper implements JsonDeserializer<String> {
		public String deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
			return json.getAsString().toUpperCase();
		}
	}

	@Test
	public void parsesTextAndBytes() throws Exception {
		assertEquals(2, JsonUtil.parse("{\"a\":2}").getAsJsonObject().get("a").getAsInt());
		// The byte overload without a charset is expected to decode UTF-8; the next line passes
		// GBK explicitly.
		assertEquals("中", JsonUtil.parse("[\"中\"]".getBytes("UTF-8")).getAsJsonArray().get(0).getAsString());
		assertEquals("中", JsonUtil.parse("[\"中\"]".getBytes("GBK"), "GBK").getAsJsonArray().get(0).getAsString());
	}

	@Test
	public void readsEntitiesAndListsWithDates() throws Exception {
		Item e = JsonUtil.toEntity("{\"name\":\"a\",\"at\":\"2026-12-17 21:51:19\"}", Item.class);
		assertEquals(date(), e.at);
		// The shared Gson instance g writes a Date in the same text form that it reads.
		assertEquals("{\"at\":\"2026-12-17 21:51:19\"}", JsonUtil.g.toJson(Collections.singletonMap("at", date())));
		List<Item> l = JsonUtil.toList(ITEMS, Item.class);
		assertEquals(2, l.size());
		assertEquals(date(), l.get(0).at);
		assertEquals("b", l.get(1).name);
		// A plain Gson with no date adapter still reads the name field.
		l = JsonUtil.toList(new GsonBuilder().create(), JsonUtil.parse("[{\"name\":\"c\"}]"), Item.class);
		assertEquals("c", l.get(0).name);
	}

	@Test
	public void adaptersKeepTheDateFormat() throws Exception {
		// The cast to Object makes the call pick the overload that takes the Item adapter as a
		// single object.
		List<Item> l = JsonUtil.toList(JsonUtil.parse(ITEMS), Item.class, (Object) new JsonDeserializer<Item>() {
			public Item deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
				Item i = new Item();
				// The nested date goes through the context, so the default date handling must
				// still be registered next to the custom Item adapter.
				i.at = c.deserialize(json.getAsJsonObject().get("at"), Date.class);
				return i;
			}
		});
		assertEquals(date(), l.get(0).at);
		// A map from type to adapter adds the String adapter; the date on the same item must still
		// parse.
		l = JsonUtil.toList(JsonUtil.parse(ITEMS), Item.class, Collections.<Class<?>, Object>singletonMap(String.class, new Upper()));
		assertEquals("A", l.get(0).name);
		assertEquals(date(), l.get(0).at);
	}

	@Test
	public void dateAdapterInMapWins() {
		// A Date adapter supplied in the map takes precedence, so every date becomes the epoch,
		// new Date(0).
		List<Item> l = JsonUtil.toList(JsonUtil.parse(ITEMS), Item.class, Collections.<Class<?>, Object>singletonMap(Date.class,
				(JsonDeserializer<Date>) (json, t, c) -> new Date(0)));
		assertEquals(new Date(0), l.get(0).at);
	}
}
