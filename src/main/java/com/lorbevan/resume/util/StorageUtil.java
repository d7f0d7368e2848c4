/*
 * Builds every per-user path under external storage and creates each directory when its getter is
 * first called. It also handles notification-id flag files, unpacks data files from a zipped
 * asset, and checks free space. initUserDir must run before any directory getter, because they all
 * build on rootDir, and getMediaPath and the user-id prefix rely on the userId it sets. The static
 * state is shared by every caller in the process.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StorageUtil {

	/**
	 * Set by initUserDir from preferences, or "defaultUser" when none is stored.
	 */
	private static String userId;
	private static String rootDir = null;
	/**
	 * Files that getMissingDataFiles expects in the files directory.
	 */
	public static final String[] dataFileNames = { "tags_lorbevan.txt", "industries.txt", "cities.txt", "certs.txt", "data_version.txt" };

	public static boolean hasFreeSpace() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// The cast to long before multiplying keeps large volumes from overflowing int.
		long availableSpace = (statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
		ToastUtils.logDebug("Available space is " + availableSpace / 1024L / 1024L + "M");
		// The threshold is 10 MiB. For example, 2560 free blocks of 4096 bytes is 10,485,760
		// bytes, which passes.
		return availableSpace >= 10 * 1024L * 1024L;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isStorageAvailable() {
		return isExternalStorageMounted() && hasFreeSpace();
	}

	private static String getUserIdPrefix() throws ResponseException {
		if (!ValidUtils.isValidString(userId)) {
			throw new ResponseException("UserId is not valid");
		}
		// Gives the first two characters. A user id of "ab1234" yields "ab", and getMediaPath then
		// uses "a" and "ab" as nested directory levels.
		return userId.substring(0, 2);
	}

	public static long getLatestNotificationId(int code) throws ResponseException {
		long id = -1;
		try {
			File flagsDir = new File(getFlagsDir());
			File[] files;
			// listFiles returns null on an I/O error, so a missing or unreadable directory gives
			// -1.
			if (flagsDir.isDirectory() && ((files = flagsDir.listFiles()) != null)) {
				for (File file : files) {
					// The first matching file wins. saveLatestNotificationId keeps only one, so a
					// name such as "notification-42" gives 42.
					if (file.getName().startsWith("notification-")) {
						String[] items = file.getName().split("-");
						if (items.length > 1) {
							id = Long.parseLong(items[1]);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			ToastUtils.printError(e);
			// A number that fails to parse is caught here too and reported as a ResponseException.
			throw new ResponseException("Get notification latest id failed");
		}
		return id;
	}

	public static String getRootDir() {
		// Creates the root directory on demand before returning it.
		ensureDirectories(rootDir);
		return rootDir;
	}

	public static String getCachedFilePath(Context context, String uri) {
		// The uri is appended as a plain relative name under the cache directory.
		return StorageUtil.getCacheDirPath() + File.separator + uri;
	}

	// Path layout: /{type}/{first char}/{user id prefix}/{md5 of user id}_{type}_{uuid}{extension}
	public static String getMediaPath(MediaType type, String uuid) throws ResponseException {
		String fileType = null;
		String extension = null;
		switch (type) {
		case MEDIA_TYPE_IMAGE:
			fileType = "port";
			extension = ".png";
			break;
		case MEDIA_TYPE_VIDEO_AVATAR:
			fileType = "ava";
			extension = ".mp4";
			break;
		case MEDIA_TYPE_VIDEO_INTRO:
			fileType = "intro";
			extension = ".mp4";
			break;
		case MEDIA_TYPE_THUMB_AVATAR:
			fileType = "ava";
			extension = ".png";
			break;
		case MEDIA_TYPE_THUMB_INTRO:
			fileType = "intro";
			extension = ".png";
			break;
		}
		String idPrefix = getUserIdPrefix();
		// For an image with user id "ab1234" and uuid "u1", this gives "/port/a/ab/" +
		// md5("ab1234") + "_port_u1.png". It is a relative path, not one under rootDir.
		return "/" + fileType + "/" + idPrefix.charAt(0) + "/" + idPrefix + "/" + NetUtils.md5(userId) + "_" + fileType + "_" + uuid + extension;
	}

	/**
	 * The id lives only in the file name, and the file is left empty. Older flags are removed, so
	 * a single fresh entry holds the latest id.
	 */
	public static void saveLatestNotificationId(long id, int code) throws ResponseException {
		// Use file
		// notification-{id} to record the notification id
		try {
			File file = new File(StorageUtil.getFlagsDir(), "notification-" + id);
			// This deletion runs before createNewFile, so if the same id is saved again its file
			// is deleted and then recreated.
			for (File old : file.getParentFile().listFiles()) {
				if (old.getName().startsWith("notification-")) {
					old.delete();
				}
			}
			file.createNewFile();
		} catch (IOException e) {
			ToastUtils.printError(e);
			throw new ResponseException("Save notification latest id failed");
		}
	}

	public static void initUserDir(Context context) {
		// Changing the stored user id has no effect on paths until this method is called again.
		userId = SharedPrefs.getInstance(context).getString("pref_key_user_id", "defaultUser");
		rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LorbeVanResume" + File.separator + userId;
	}

	public static void copyAssetFiles(Context context, String assetsName, String destinationPath, List fileNames) throws ResponseException {
		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(assetsName);
			zipInputStream = new ZipInputStream(inputStream);
			ZipEntry zipEntry = null;
			// getNextEntry skips any unread data of the previous entry, so entries not in
			// fileNames are passed over without being read.
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				if (zipEntry.isDirectory()) {
					continue;
				}
				File dir = new File(destinationPath);
				dir.mkdirs();
				String path = zipEntry.getName();
				// Only the base name is used. "data/cities.txt" is written as
				// destinationPath/cities.txt, and if two entries share a base name, the later one
				// overwrites the earlier.
				String name = path.substring(path.lastIndexOf("/") + 1);
				if (fileNames.contains(name)) {
					ToastUtils.logDebug("Copying zip entry " + name);
					File file = new File(dir, name);
					// An existing copy is replaced.
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					byte[] buffer = new byte[2048];
					outputStream = new FileOutputStream(file);
					int count = 0;
					// read on a ZipInputStream stops at the end of the current entry, not the
					// whole archive.
					while ((count = zipInputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, count);
					}
					zipInputStream.closeEntry();
					outputStream.close();
				}
			}
		} catch (IOException e) {
			throw new ResponseException("Copy assets resource failed");
		} finally {
			// Closing the zip stream also closes the asset stream it wraps. A second close on
			// outputStream after the normal close has no effect.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
	}

	public static void ensureDirectories(String... directories) {
		for (int i = 0; i < directories.length; i++) {
			File directory = new File(directories[i]);
			// This is true only when the path does not exist. A failed mkdirs is not reported, so
			// callers see the path even if it could not be created.
			if (!directory.exists() && !directory.isDirectory()) {
				directory.mkdirs();
			}
		}
	}

	public static boolean pathExists(String absolutePath) {
		File file = new File(absolutePath);
		return file.exists();
	}

	public static boolean childExists(String parent, String fileName) {
		File file = new File(parent, fileName);
		return file.exists();
	}

	public static String getAvatarDir() {
		ensureDirectories(rootDir + File.separator + "avatar");
		return rootDir + File.separator + "avatar";
	}

	public static String getResourceUri(Context context, String resourceName) {
		// resourceName is joined directly to the package name, so it must start with "/", for
		// example "/raw/intro".
		return "android.resource://" + context.getPackageName() + resourceName;
	}

	public static String getVideoFilePath(String url) {
		// The name comes from the URL's hash code and may be negative. Two URLs with the same hash
		// code map to the same file.
		String fileName = String.valueOf(url.hashCode());
		return getVideoDir() + File.separator + fileName + ".mp4";
	}

	public static String getVideoDir() {
		ensureDirectories(rootDir + File.separator + "video");
		return rootDir + File.separator + "video";
	}

	public static boolean hasVideoFile(String url) {
		return pathExists(getVideoFilePath(url));
	}

	public static Uri toFileUri(String absolutePath) {
		return Uri.parse("file://" + absolutePath);
	}

	public static String getFilesDir() {
		ensureDirectories(rootDir + File.separator + "files");
		return rootDir + File.separator + "files";
	}

	public static String getFlagsDir() {
		ensureDirectories(rootDir + File.separator + "flags");
		return rootDir + File.separator + "flags";
	}

	public static String getFilePath(String fileName) {
		return getFilesDir() + File.separator + fileName;
	}

	public static File getCacheDir() {
		return new File(getCacheDirPath());
	}

	public static String getCacheDirPath() {
		ensureDirectories(rootDir + File.separator + "cache");
		return rootDir + File.separator + "cache";
	}

	public static String getAvatarOriginalPath() {
		return getAvatarDir() + File.separator + "avatar_original.jpg";
	}

	public static String getAvatarCropPath() {
		return getAvatarDir() + File.separator + "avatar_croped.png";
	}

	public static boolean hasAvatarCrop() {
		return pathExists(getAvatarCropPath());
	}

	public static boolean hasAvatarVideo() {
		return pathExists(getAvatarVideoPath());
	}

	public static boolean hasIntroVideo() {
		return pathExists(getIntroVideoPath());
	}

	public static String getAvatarVideoPath() {
		return getVideoDir() + File.separator + "avatar_video.mp4";
	}

	public static String getIntroVideoPath() {
		return getVideoDir() + File.separator + "intro_video.mp4";
	}

	public static String getAvatarScreenshotPath() {
		return getVideoDir() + File.separator + "avatar_screenshot.png";
	}

	public static String getIntroScreenshotPath() {
		return getVideoDir() + File.separator + "intro_screenshot.png";
	}

	public static String getIntroScreenshotUri() {
		return "file://" + getIntroScreenshotPath();
	}

	public static String getAvatarCropUri() {
		return "file://" + getAvatarCropPath();
	}

	public static String getResumeScreenshotPath() {
		return getRootDir() + File.separator + "resume_screenshot.jpg";
	}

	public static void deleteAvatarVideo() {
		if (hasAvatarVideo()) {
			String filePath = getAvatarVideoPath();
			File file = new File(filePath);
			file.delete();
		}
	}

	public static void deleteIntroVideo() {
		if (hasIntroVideo()) {
			String filePath = getIntroVideoPath();
			File file = new File(filePath);
			file.delete();
		}
	}

	public static String getTimestamp() {
		// Seconds since the epoch, as a decimal string.
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public static boolean hasCustomTags() {
		return pathExists(getCustomTagsPath());
	}

	/**
	 * Returns absent names in the order of dataFileNames. An empty list means all data files are
	 * present.
	 */
	public static ArrayList getMissingDataFiles() {
		ArrayList<String> missedFiles = new ArrayList<String>();
		for (String fileName : dataFileNames) {
			// getFilesDir is called for each name, and it also creates the files directory if it
			// is missing.
			if (!childExists(getFilesDir(), fileName)) {
				missedFiles.add(fileName);
			}
		}
		return missedFiles;
	}

	public static String getTagsFilePath() {
		return getFilesDir() + File.separator + "tags_lorbevan.txt";
	}

	public static String getCustomTagsPath() {
		return getFilesDir() + File.separator + "tags_custom.txt";
	}
}
