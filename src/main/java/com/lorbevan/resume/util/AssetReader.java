/*
 * Reads a whole file from the app's assets into a String. Any IOException from opening or reading
 * is turned into a ResponseException, and the stream is closed in every case.
 */
package com.lorbevan.resume.util;

import android.content.Context;

import com.lorbevan.resume.exception.ResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Read file from assets folder
 */
public class AssetReader {

	/**
	 * Read chunk size only. Any positive size gives the same result, because chunks are gathered
	 * in memory before the bytes are turned into text.
	 */
	private static int bufferSize = 8196;

	public static String readAssetText(Context context, String fileName) throws ResponseException {
		InputStream input = null;
		StringBuilder builder = new StringBuilder();
		try {
			input = context.getAssets().open(fileName);
			int count = 0;
			byte[] buffer = new byte[bufferSize];
			// Collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// read returns -1 at end of stream, which ends the loop.
			while ((count = input.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}
			// Decodes with the platform default charset.
			builder.append(new String(output.toByteArray()));
		} catch (IOException e) {
			throw new ResponseException("Load resume html failed!");
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
		return builder.toString();
	}
}
