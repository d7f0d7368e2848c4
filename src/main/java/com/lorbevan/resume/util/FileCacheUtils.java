/*
 * Moves downloaded files into the app's cache or video folder and names cached images by the width
 * they were requested at. A requested width is rounded up to one of a fixed set of sizes and added
 * to the URL as a "!size" suffix. The hash of that string then becomes the cached file's name.
 */
package com.lorbevan.resume.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCacheUtils
{
	/**
	 * Must stay in ascending order, since nearestSize takes the first entry at least as large as
	 * the request.
	 */
	private static final int[] SIZES = { 100, 200, 300, 360, 480, 540, 640, 960 };

	/**
	 * 根据请求宽度，取不小于它的最小图片宽度，超出则取最大宽度
	 */
	private static int nearestSize(int requestWidth)
	{
		int finalSize = -1;
		for (int i = 0; i < SIZES.length; i++)
		{
			if (requestWidth <= SIZES[i])
			{
				finalSize = SIZES[i];
				break;
			}
		}

		// Example: 250 gives 300, 960 gives 960, and 1000 exceeds every entry so it falls back to
		// 960.
		return finalSize == -1 ? SIZES[SIZES.length - 1] : finalSize;
	}

	/**
	 * 给资源的URL拼接资源宽度
	 */
	public static String appendSizeSuffix(String sourceUrl, int requestWidth)
	{
		// -1 means no width was requested and the URL is kept unchanged; "a.jpg" with 250 becomes
		// "a.jpg!300".
		if (requestWidth != -1)
		{
			sourceUrl += ("!" + String.valueOf(nearestSize(requestWidth)));
		}

		return sourceUrl;
	}

	/**
	 * 将缓存文件拷贝到本地的缓存目录
	 */
	public static void copyToCache(Context context, String source, String dest, int requestWidth)
	{
		dest = appendSizeSuffix(dest, requestWidth);
		
		// hashCode can be negative, giving names like "-12345"; widths that round to the same size
		// share one cached file.
		copyFile(source, StorageUtil.getCachedFilePath(context, String.valueOf(dest.hashCode())));
	}

	public static void copyToFileName(String source, String fileName) {
		copyFile(source, StorageUtil.getVideoFilePath(fileName));
	}

	/**
	 * 复制文件，完成后删除源文件
	 */
	public static void copyFile(String source, String dest) {
		FileOutputStream out = null;
		File currentFile = new File(source);
		// A missing source is a silent no-op, and I/O errors below are only logged, so callers
		// cannot tell whether the move happened.
		if (!currentFile.exists()) {
			return;
		}
		
		FileInputStream in = null;
		try
		{
			File destFile = new File(dest);
			if (destFile.exists())
			{
				// An existing destination is replaced, not appended to.
				destFile.delete();
			}

			destFile.createNewFile();

			out = new FileOutputStream(destFile);
			
			in = new FileInputStream(currentFile);
			byte[] buf = new byte[2048];
			int count = 0;
			while ((count = in.read(buf)) > 0)
			{
				out.write(buf, 0, count);
			}
			// The source goes only once it is copied whole.
			currentFile.delete();
		} catch (FileNotFoundException e) {
			ToastUtils.printError(e);
		} catch (IOException e) {
			ToastUtils.printError(e);
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
	}
}
