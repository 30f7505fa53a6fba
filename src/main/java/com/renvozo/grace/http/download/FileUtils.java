/*
 * Static helpers for local paths: creating directories and files, deleting, checking existence and
 * length, and finding a parent directory, with the external storage root as the fallback. A null
 * or empty path gives null, false or -1 instead of an exception.
 */
package com.renvozo.grace.http.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	private static final String TAG = "a";

	/**
	 * Returns the File even when mkdirs fails, so callers that need the directory must check that
	 * it exists.
	 */
	public static File ensureDir(String dirPath) {
		if (TextUtils.isEmpty(dirPath)) {
			return null;
		}
		File directory = new File(dirPath);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		return directory;
	}

	public static File createFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		if (file.exists()) {
			return file;
		}

		if (file.isDirectory()) {
			file.mkdirs();
			return file;
		}

		// getParentDir already tries to create the parent, and if that fails it returns the
		// external storage root; the check below is on whichever path it returns.
		String parent = getParentDir(path);
		if (new File(parent).exists()) {
			try {
				file.createNewFile();
				return file;
			} catch (IOException e) {
				LogHelper.logger.error(TAG, e);
			}
		} else {
			if (new File(parent).mkdirs()) {
				try {
					file.createNewFile();
					return file;

				} catch (IOException e) {
					LogHelper.logger.error(TAG, e);
				}
			}
		}

		// Reached when mkdirs or createNewFile fails.
		return null;
	}

	public static void deleteFile(String filePath) {

		if (filePath == null || filePath.length() <= 0)
			return;

		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			LogHelper.logger.debug(TAG, "delete : " + filePath);
		}
	}

	/**
	 * 判断文件是否存在
	 *
	 * @param filename 要操作的文件
	 *
	 * @return 失败返回false, 成功返回true
	 */
	public static boolean fileExists(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			return new File(filename).exists();
		}
		return false;
	}

	/**
	 * Every path it returns ends in "/". For example, "/data/x/a.apk" gives "/data/x/", which is
	 * created if missing, while "a.apk", which has no parent, gives the storage root.
	 */
	public static String getParentDir(String path) {
		// 默认指定到SD卡路径
		String dir = Environment.getExternalStorageDirectory().getPath() + "/";
		if (TextUtils.isEmpty(path)) {
			return dir;
		}
		File file = new File(path);
		String parent = file.getParent();
		if (TextUtils.isEmpty(parent)) {
			return dir;
		}

		parent = parent + "/";
		if (!fileExists(parent)) {
			ensureDir(parent);
		}
		file = new File(parent);
		try {
			// 判断新的路径是否存在
			boolean isExists = file.exists() && !file.getPath().equals("") && !file.getPath().equals("/");

			if (isExists) {
				return parent;
			}
		} catch (Exception e) {

		}

		return dir;
	}

	/**
	 * Returns -1 for an empty name, a missing path or a directory, and 0 for an empty file.
	 */
	public static long getFileLength(String fileName) {
		if (fileExists(fileName)) {
			File f = new File(fileName);
			if (f.isFile()) {
				LogHelper.logger.debug(TAG, "length : " + fileName + "/" + f.length());
				return f.length();
			}
		}
		LogHelper.logger.debug(TAG, "length : " + fileName + "/ -1");
		return -1;
	}
}
