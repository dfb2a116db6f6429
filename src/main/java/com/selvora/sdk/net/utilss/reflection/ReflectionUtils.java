/*
 * Returns the class it is given unchanged and only fixes the generic type for callers.
 */
package com.selvora.sdk.net.utilss.reflection;

public class ReflectionUtils {

	/** 描述JsonUtility要构造的bean类型 */
	public static <T> Class<T> discoverType(Class<T> clazz) {
		return clazz;
	}
}
