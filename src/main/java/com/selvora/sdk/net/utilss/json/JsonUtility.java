/*
 * Works recursively. fill creates the bean and walks the JSON keys, findField matches each key to
 * a field up the class chain, and convert shapes each value, calling fill again for nested objects
 * and for list elements.
 */
package com.selvora.sdk.net.utilss.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 把JSON对象填进bean: 按无参构造创建, JSON的key即字段名, 数字与字符串按字段类型转换,
 * List字段按其泛型元素类型从数组填充; 未知的key忽略, 缺少的保持默认值。非JSON时抛异常
 */
public class JsonUtility {

	public static <T> T createStrongObjectFromJSON(Class<T> type, String json) throws Exception {
		// new JSONObject throws for text that is not an object, such as "not json".
		return fill(type, new JSONObject(json.trim()));
	}

	private static <T> T fill(Class<T> type, JSONObject obj) throws Exception {
		// Needs a no-argument constructor, which may be private. A class without one, such as a
		// non-static inner class, throws here.
		Constructor<T> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		T bean = ctor.newInstance();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Field field = findField(type, key);
			if (field == null) {
				continue;
			}
			Object value = convert(obj.get(key), field.getType(), field.getGenericType());
			// A null for a primitive field is skipped so the field keeps its default: "ret":null
			// leaves ret at 0. Object fields do receive null.
			if (value != null || !field.getType().isPrimitive()) {
				field.setAccessible(true);
				field.set(bean, value);
			}
		}
		return bean;
	}

	private static Field findField(Class<?> type, String name) {
		// Searches superclasses too, nearest declaration first, and passes over static fields with
		// the key's name.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				if (!Modifier.isStatic(f.getModifiers())) {
					return f;
				}
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}

	private static Object convert(Object v, Class<?> type, Type genericType) throws Exception {
		if (v == null || v == JSONObject.NULL) {
			return null;
		}
		if (type == String.class) {
			return v.toString();
		}
		if (type == int.class || type == Integer.class) {
			// Numbers are truncated toward zero, so 2.9 gives 2. Other values go through their
			// text: "" gives 0 and "abc" throws NumberFormatException.
			return v instanceof Number ? ((Number) v).intValue() : (int) toDouble(v);
		}
		if (List.class.isAssignableFrom(type) && v instanceof JSONArray) {
			Type element = Object.class;
			if (genericType instanceof ParameterizedType) {
				element = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			}
			// An element type that is not a plain class, such as a wildcard or List<List<X>>,
			// falls back to Object, and the raw JSON values are kept.
			Class<?> elementClass = element instanceof Class ? (Class<?>) element : Object.class;
			JSONArray array = (JSONArray) v;
			List<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(elementClass == Object.class ? array.get(i) : convert(array.get(i), elementClass, element));
			}
			return list;
		}
		if (v instanceof JSONObject && type != Object.class) {
			return fill(type, (JSONObject) v);
		}
		// Any other mismatch, such as a JSON number for a long field, gives null, which leaves a
		// primitive field untouched.
		return type.isInstance(v) ? v : null;
	}

	private static double toDouble(Object v) {
		String s = v.toString().trim();
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}
}
