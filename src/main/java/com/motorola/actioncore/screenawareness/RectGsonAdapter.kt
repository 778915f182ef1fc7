/*
 * Gson adapter that writes a Rect as its flattened string, left top right bottom separated by
 * spaces, so Rect(0, 0, 100, 50) becomes "0 0 100 50"; reading unflattens it, and null maps to
 * JSON null.
 */
package com.motorola.actioncore.screenawareness

import android.graphics.Rect
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class RectGsonAdapter : TypeAdapter<Any?>() {
    override fun read(jsonReader: JsonReader): Any? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        Rect.unflattenFromString(jsonReader.nextString())
    }

    override fun write(jsonWriter: JsonWriter, obj: Any?) {
        val value = obj as Rect?
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(value.flattenToString())
        }
    }
}
