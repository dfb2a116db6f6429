/*
 * Builds a DexClassLoader over every .dex, .jar and .apk file directly inside a directory. The
 * loader's parent is the app's class loader, and it is kept in a static field.
 */
package com.selvora.statistics.util;

import android.content.Context;

import com.selvora.common.Log;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * 热修复: 用DexClassLoader加载目录下的dex/jar/apk文件
 */
public class GrFixDexUtils {
	private static ClassLoader sFixLoader;

	public static void loadFixedDex(Context context, File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		// A null directory, a path that is not a directory, or a failed listing gives null here,
		// and the method returns.
		if (files == null) {
			return;
		}
		StringBuilder path = new StringBuilder();
		for (File f : files) {
			String name = f.getName();
			if (name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk")) {
				// Entries are joined with the platform path separator, as in a.dex:b.jar. When
				// nothing matches, the earlier loader is left as it was.
				if (path.length() > 0) {
					path.append(File.pathSeparator);
				}
				path.append(f.getAbsolutePath());
			}
		}
		if (path.length() == 0) {
			return;
		}
		File optimized = context.getDir("odex", Context.MODE_PRIVATE);
		sFixLoader = new DexClassLoader(path.toString(), optimized.getAbsolutePath(), null, context.getClassLoader());
		Log.i("FIX", "loaded fixed dex: " + path);
	}
}
