package com.lorbevan.resume.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {

    /**
     * The strings of a string-array resource, as a list the caller may change.
     */
    public static List loadTextArray(Context context, int arrayRes) {
        return new ArrayList(Arrays.asList(context.getResources().getStringArray(arrayRes)));
    }

    /**
     * The items that are also in selected, in the order of items. A null list gives an empty one.
     */
    public static List intersect(List items, List selected) {
        List result = new ArrayList();
        if (items != null && selected != null) {
            for (Object item : items) {
                if (selected.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
