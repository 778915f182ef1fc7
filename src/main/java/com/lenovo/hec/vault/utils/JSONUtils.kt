/*
 * Converts objects to and from JSON text or UTF-8 bytes with Gson, optionally applying a field
 * naming policy, which must match on both sides for names to line up.
 */
package com.lenovo.hec.vault.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JSONUtils {
    fun <T> serialize(obj: T): String {
        return getGson().toJson(obj)
    }

    fun <T> serialize(obj: T, policy: FieldNamingPolicy): String {
        return getGson(policy).toJson(obj)
    }

    inline fun <reified T> deserialize(string: String): T {
        // The anonymous TypeToken subclass keeps the full reified type, so a List<Foo> comes back
        // with Foo elements rather than Gson's generic maps.
        return getGson().fromJson(string, object : TypeToken<T>() {}.type)
    }

    inline fun <reified T> deserialize(
        string: String,
        policy: FieldNamingPolicy
    ): T {
        return getGson(policy).fromJson(string, object : TypeToken<T>() {}.type)
    }

    /**
     * The result is typed Any, so callers must cast it to the type they passed.
     */
    fun <T : Type> deserialize(string: String, type: T): Any {
        return getGson().fromJson(string, type)
    }

    /**
     * A fresh Gson is built on every call, and a null policy keeps field names as declared.
     */
    fun getGson(policy: FieldNamingPolicy? = null): Gson {
        val builder = GsonBuilder()
        policy?.let { builder.setFieldNamingPolicy(it) }
        return builder.create()
    }

    fun <T> serializeToUtf8Bytes(obj: T): ByteArray {
        return getGson().toJson(obj).toByteArray(Charsets.UTF_8)
    }

    inline fun <reified T> deserializeFromUtf8Bytes(bytes: ByteArray): T {
        // decodeToString reads the bytes as UTF-8, matching serializeToUtf8Bytes.
        return deserialize<T>(bytes.decodeToString())
    }

    fun <T> parseArray(json: String, typeToken: Type): T {
        // T is not checked here; the runtime type comes from typeToken.
        return getGson().fromJson(json, typeToken)
    }
}
