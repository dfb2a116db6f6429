package com.selvora.mobile.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded update apk to the package installer as a content:// URI, read-only, because
 * Android 7 and later refuse file:// URIs in an intent. Not exported: only the installer that an
 * install intent grants the URI to can read it.
 */
public class YJApkProvider extends ContentProvider {

	public static Uri uriFor(Context context, File apk) {
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".apk")
				.path(apk.getAbsolutePath()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File apk = new File(uri.getPath());
		if (!apk.getName().endsWith(".apk")) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
