/*
 * Stand-in for the WeltaNia aggregation SDK: JSON for its log lines, by gson.
 */
package com.weltania.android.utils;

import com.google.gson.Gson;

public class BRJson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
