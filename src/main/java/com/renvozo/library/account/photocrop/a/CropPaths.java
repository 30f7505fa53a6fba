/*
 * Builds three fixed file paths, each under photoCrop in the application's external files
 * directory, and deletes them together. Each getter recomputes the same path on every call, so
 * every caller of one getter shares one file.
 */
package com.renvozo.library.account.photocrop.a;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;

import java.io.File;

public class CropPaths {

	private static final String COMPRESSED_PATH = "photoCrop/compressed.jpg";
	private static final String CROP_PATH = "photoCrop/crop.jpg";
	private static final String CAMERA_CROP_PATH = "photoCrop/camera_crop.jpg";

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		// Any exception is caught and ignored, so clearing stops silently at the first failure;
		// files that do not exist are skipped.
		try {
			String compressedPath = getCompressedPath();
			File compressedFile = new File(compressedPath);
			if (compressedFile.exists()) {
				FileUtils.deleteFile(compressedPath);
			}
			String cropPath = getCropPath();
			compressedFile = new File(cropPath);
			if (compressedFile.exists()) {
				FileUtils.deleteFile(cropPath);
			}
			String cameraCropPath = getCameraCropPath();
			compressedFile = new File(cameraCropPath);
			if (compressedFile.exists()) {
				FileUtils.deleteFile(cameraCropPath);
			}
		} catch (Exception e) {
		}
	}

	public static String getCameraCropPath() {
		// All three getters share this parent directory and differ only in the relative file name.
		File parent = BaseApplication.getApplication().getExternalFilesDir(null);
		return new File(parent, CAMERA_CROP_PATH).getAbsolutePath();
	}

	public static String getCompressedPath() {
		File parent = BaseApplication.getApplication().getExternalFilesDir(null);
		return new File(parent, COMPRESSED_PATH).getAbsolutePath();
	}

	public static String getCropPath() {
		File parent = BaseApplication.getApplication().getExternalFilesDir(null);
		return new File(parent, CROP_PATH).getAbsolutePath();
	}

}
