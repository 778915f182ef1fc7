/*
 * Gson adapter that stores a Uri as its toString text and rebuilds it with Uri.parse; JSON null
 * reads and writes as null, and Uri.parse does not validate, so any string reads back as a Uri.
 */
package com.motorola.actioncore.screenawareness

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class UriGsonAdapter : TypeAdapter<Any?>() {
    override fun read(jsonReader: JsonReader): Any? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        Uri.parse(jsonReader.nextString())
    }

    override fun write(jsonWriter: JsonWriter, obj: Any?) {
        val value = obj as Uri?
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(value.toString())
        }
    }
}
