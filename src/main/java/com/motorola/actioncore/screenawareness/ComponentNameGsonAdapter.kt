/*
 * Gson adapter that writes a ComponentName in its flattened package/class string form and reads it
 * back with unflattenFromString; JSON null maps to null both ways, and a string without a slash
 * reads back as null.
 */
package com.motorola.actioncore.screenawareness

import android.content.ComponentName
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class ComponentNameGsonAdapter : TypeAdapter<Any?>() {
    override fun read(jsonReader: JsonReader): Any? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        ComponentName.unflattenFromString(jsonReader.nextString())
    }

    override fun write(jsonWriter: JsonWriter, obj: Any?) {
        val value = obj as ComponentName?
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(value.flattenToString())
        }
    }
}
