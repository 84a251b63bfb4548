package cn.garviren.commons;

import cn.garviren.json.DateAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Json工具类
 *
 */
public class JsonUtil {
	public final static JsonParser parser = new JsonParser();
	/**
	 * Shared instance with DateAdapter, reused by every overload that gets no adapter.
	 */
	public final static Gson g = buildGson();
	private static Gson buildGson() {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateAdapter())
				.create();
	}
	
	/**
	 * 解析json
	 * @param json
	 * @return JsonElement
	 */
	public static JsonElement parse(String json) {
		return parser.parse(json);
	}
	
	/**
	 * 按照指定字符集解析json
	 * @param bytes json字节
	 * @param charset 字符集
	 * @return JsonElement
	 */
	public static JsonElement parse(byte[] bytes, String charset) {
		String response = "";
		try {
			// On an unsupported charset the error is printed and the empty string is parsed
			// instead.
			response = new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return parser.parse(response);
	}
	/**
	 * 按照utf-8字符集解析json
	 * @param bytes json字节
	 * @return JsonElement
	 */
	public static JsonElement parse(byte[] bytes) {
		return parse(bytes, "UTF-8");
	}
	
	/**
	 * 将Json转化成List
	 * @param json 
	 * @param clazz Entity Class
	 * @return
	 */
	public static <T> List<T> toList(String json, Class<T> clazz) {
		return toList(parse(json), clazz);
	}
	
	/**
	 * 将Json转化成List
	 * @param el
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> toList(JsonElement el, Class<T> clazz) {
		// The Object cast selects the single-adapter overload; a bare null would be ambiguous with
		// the Map overload.
		return toList(el, clazz, (Object)null);
	}
	
	/**
	 * 将JsonElement转化成对象列表
	 * @param el
	 * @param clazz
	 * @param adapter
	 * @return List<T>
	 */
	public static <T>List<T> toList(JsonElement el, Class<T> clazz, Object adapter) {
		// The custom builder registers DateAdapter again so dates keep the shared format alongside
		// the extra adapter.
		Gson gson = adapter == null 
				? g 
				: new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateAdapter())
				.registerTypeAdapter(clazz, adapter)
				.create();
		return toList(gson, el, clazz);
	}
	
	/**
	 * 将JsonElement转化成对象列表
	 * @param el
	 * @param clazz
	 * @param adapters
	 * @return List<T>
	 */	
	public static <T>List<T> toList(JsonElement el, Class<T> clazz, Map<Class<?>,Object> adapters) {
		Gson gson = null;
		if(adapters == null || adapters.size() < 1)
			gson = g;
		else {
			// DateAdapter is registered first, so a Date adapter in the map still replaces it.
			GsonBuilder builder = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter());
			for(Class<?> c : adapters.keySet()) {
				builder = builder.registerTypeAdapter(c, adapters.get(c));
			}
			gson = builder.create();
		}
		return toList(gson, el, clazz);
	}
		
	/**
	 * 将JsonElement转化成对象列表
	 * @param el
	 * @param clazz
	 * @param gson
	 * @return List<T>
	 */
	public static <T>List<T> toList(Gson gson, JsonElement el, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// el must be a JSON array, or getAsJsonArray throws IllegalStateException; element-wise
		// conversion lets a plain Class<T> produce a typed list.
		for(JsonElement _el : el.getAsJsonArray()) {
			list.add(gson.fromJson(_el, clazz));
		}
		return list;
	}
	
	/**
	 * 将Json转化成对象
	 * @param json
	 * @param clazz
	 * @return E Entity
	 */
	public static <E> E toEntity(String json, Class<E> clazz) {
		return toEntity(g, parse(json), clazz);
	}
	
	/**
	 * 将JsonElement转化成对象
	 * @param el
	 * @param clazz
	 * @return E Entity
	 */
	public static <E> E toEntity(JsonElement el, Class<E> clazz) {
		return toEntity(g, el, clazz);
	}
	
	/**
	 * 将JsonElement转化成对象
	 * @param el
	 * @param clazz
	 * @return E Entity
	 */
	public static <E> E toEntity(Gson gson, JsonElement el, Class<E> clazz) {
		return gson.fromJson(el, clazz);
	}

}
