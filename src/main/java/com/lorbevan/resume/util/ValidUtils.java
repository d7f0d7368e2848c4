package com.lorbevan.resume.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public class ValidUtils {

    public static boolean isValidString(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isValidCollection(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static int collectionSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
