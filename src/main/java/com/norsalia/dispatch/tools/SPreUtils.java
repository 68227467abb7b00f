/*
 * Stores and reads simple values in the private preferences file "dispatch_config". Each method
 * picks the typed SharedPreferences call from the runtime class of the value or of the default.
 * setParam writes with apply. getParam needs a default of the same type the key was written with.
 * PlayMusicService reads its Boolean sound switches this way.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：按值（或默认值）的类型存取 String、Boolean、Integer、Long、Float
 */
public class SPreUtils {

    private static final String FILE_NAME = "dispatch_config";

    /**
     * 保存数据；其他类型的值不保存
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A null value matches no branch, so nothing is written and any stored value for the key
        // remains.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // apply updates the in-memory copy at once and the file in the background, so a getParam
        // right after already sees the value.
        editor.apply();
    }

    /**
     * 读取数据，返回值的类型与默认值相同；其他类型的默认值返回 null
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reading a key stored with another type, for example an Integer read with a Long default,
        // throws ClassCastException from SharedPreferences.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return null;
    }
}
