/*
 * Reads values out of JSON text with Gson, either one top-level key of an object or the whole text
 * as a typed entity. Each method catches parsing failures and returns a default instead of
 * throwing. getElement is the shared step that parses the text and finds the key.
 */
package com.solnelor.shiyi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Json 解析工具类：按 key 取值，或用 Gson 转成实体。解析不了时返回默认值（""、0、null）。
 */
public class JsonExplain {

    private static final Gson gson = new Gson();

    /**
     * key 对应的值：字符串和数字原样返回，对象和数组返回其 json 文本，没有或为 null 时返回 ""
     */
    public static String getStringValue(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return "";
        }
        // Strings and numbers come back as their text, while an object or array comes back as
        // JSON: {"a":{"b":1}} with key a gives {"b":1}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getIntValue(String json, String key) {
        try {
            JsonElement element = getElement(json, key);
            // A numeric string such as "12" gives 12; non-numeric text or an object throws, and
            // that is turned into 0.
            return element == null ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getLongValue(String json, String key) {
        try {
            JsonElement element = getElement(json, key);
            return element == null ? 0 : element.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static <T> T explainJson(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * clazz 为数组类型，如 MemoryBean[].class；解析不了时返回空列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> explainListJson(String json, Class<?> clazz) {
        Object[] array = null;
        if (!StringUtil.isEmpty(json)) {
            try {
                // The cast needs an object array class; a wrong class or bad JSON gives an empty
                // list.
                array = (Object[]) gson.fromJson(json, clazz);
            } catch (RuntimeException e) {
                array = null;
            }
        }
        // The result is copied into an ArrayList, so callers can add to it or remove from it.
        return array == null ? new ArrayList<T>() : new ArrayList<T>((List<T>) Arrays.asList(array));
    }

    private static JsonElement getElement(String json, String key) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement element = ((JsonObject) root).get(key);
            // A JSON null is treated like a missing key.
            return element == null || element.isJsonNull() ? null : element;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
