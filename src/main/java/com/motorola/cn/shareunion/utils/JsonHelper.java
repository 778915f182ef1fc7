/*
 * Holds one shared Gson with the Uri adapter registered. fromJson parses with it, and on malformed
 * JSON prints the stack trace and returns null instead of throwing.
 */
package com.motorola.cn.shareunion.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public abstract class JsonHelper {

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new GsonUtils$UriTypeAdapter())
            .create();

    public static Object fromJson(String str, Class cls) {
        try {
            return GSON.fromJson(str, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

}
