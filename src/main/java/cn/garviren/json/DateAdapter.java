/*
 * Gson adapter for java.util.Date that writes dates as strings with Util.getyyyyMMddHHmmSS and
 * reads them back with Util.fullDateFormat. It is meant to be registered for Date on a
 * GsonBuilder, so every Date field goes through it.
 */
package cn.garviren.json;

import cn.garviren.commons.Util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * 日期与"yyyy-MM-dd HH:mm:ss"格式Json字符串互转
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(Util.getyyyyMMddHHmmSS(src));
	}

	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		try {
			// A ParseException is wrapped in JsonParseException, so Gson callers see the usual
			// JSON failure type.
			return Util.fullDateFormat.parse(json.getAsString());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
