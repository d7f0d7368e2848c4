/*
 * Wraps Android's Base64 with the NO_WRAP flag in both directions and fixes text conversions to
 * UTF-8, so strings round-trip: decodeToString(encodeToString(s)) gives s back.
 */
package com.lorbevan.resume.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 with the standard alphabet and no line breaks, the form the server reads and writes.
 */
public class Base64Codec {

    /**
     * Looked up once and reused by both string methods.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static char[] encodeToChars(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    /**
     * Encodes the UTF-8 bytes of text.
     */
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * Decodes to bytes and reads them as UTF-8.
     */
    public static String decodeToString(String data) {
        return new String(decodeToBytes(data), UTF8);
    }
}
