/*
 * Thin wrappers over one shared Gson instance, which is thread-safe, so callers need no Gson of
 * their own.
 */
package com.dorderia.renovation.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json 与对象互转
 */
public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
