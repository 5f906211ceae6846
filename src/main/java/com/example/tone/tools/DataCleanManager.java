/*
 * Empties the app's storage areas. Each public method picks a directory from the Context and hands
 * it to one helper, which deletes that directory's entries one level deep.
 */
package com.example.tone.tools;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存与数据
 */
public class DataCleanManager {
	/**清除内部缓存(/data/data/包名/cache)**/
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**清除数据库(/data/data/包名/databases)**/
	public static void cleanDatabases(Context context) {
		// The databases and shared_prefs folders are found as siblings of the files directory,
		// under its parent.
		deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "databases"));
	}

	/**清除外部缓存(/mnt/sdcard/Android/data/包名/cache)**/
	public static void cleanExternalCache(Context context) {
		deleteFilesByDirectory(context.getExternalCacheDir());
	}

	/**清除SharedPreference(/data/data/包名/shared_prefs)**/
	public static void cleanSharedPreference(Context context) {
		deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "shared_prefs"));
	}

	/**清除文件(/data/data/包名/files)**/
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/**清除WebView的缓存(/data/data/包名/app_webview)**/
	public static void clearWebViewCache(Context context) {
		deleteFilesByDirectory(context.getDir("webview", Context.MODE_PRIVATE));
	}

	/**删除文件夹中的文件**/
	private static void deleteFilesByDirectory(File directory) {
		// A null directory, such as getExternalCacheDir returns when external storage is
		// unavailable, is skipped. File.delete leaves a non-empty subdirectory in place.
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
}
