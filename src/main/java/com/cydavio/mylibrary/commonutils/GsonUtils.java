/*
 * Parses JSON into objects and lists and writes objects back to JSON, all through one shared Gson
 * instance.
 */
package com.cydavio.mylibrary.commonutils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson 解析与生成
 */
public class GsonUtils {
    /**
     * A single Gson is reused for every call rather than built each time.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseData(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** Parses a JSON array into a list, e.g. parseDataArray(json, Bean[].class). */
    public static <T> List<T> parseDataArray(String json, Class<T[]> clazz) {
        T[] array = GSON.fromJson(json, clazz);
        // A null parse result (such as from empty input) becomes an empty list; the copy is
        // modifiable, unlike Arrays.asList.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
