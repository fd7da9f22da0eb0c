/*
 * Converts between objects and JSON with one shared Gson instance. Null input or malformed JSON
 * gives a null result instead of an exception.
 */
package com.jaldavo.international.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jaldavo.international.bean.ResultBean;

/**
 * JSON转换
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * null when the text is null or not JSON of that shape.
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * The reply {rc, msg, data} with data read as cls; null as fromJson.
	 */
	public static <T> ResultBean<T> parseResultBean(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		// Builds the type ResultBean<cls> so Gson knows the class of data. With the raw
		// ResultBean.class, data would come back as generic maps.
		Type type = TypeToken.getParameterized(ResultBean.class, cls).getType();
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
