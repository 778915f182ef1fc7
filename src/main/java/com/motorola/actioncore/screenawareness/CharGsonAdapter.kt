/*
 * Gson adapter that writes any CharSequence as a JSON string through toString and maps JSON null
 * to null both ways; non-null reads return a plain String, so spans or other subtype details are
 * not kept.
 */
package com.motorola.actioncore.screenawareness

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class CharGsonAdapter : TypeAdapter<Any?>() {
    override fun read(jsonReader: JsonReader): Any? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        jsonReader.nextString()
    }

    override fun write(jsonWriter: JsonWriter, obj: Any?) {
        val value = obj as CharSequence?
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(value.toString())
        }
    }
}
