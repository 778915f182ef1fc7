/*
 * Gson adapter that stores an Android Uri as its string form, with JSON null mapped to a null Uri
 * both ways.
 */
package com.motorola.cn.shareunion.utils;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class UriTypeAdapter extends TypeAdapter<Uri> {
    public UriTypeAdapter() {}

    @Override
    public final void write(final JsonWriter jsonWriter, final Uri uri) throws IOException {
        if (uri == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(uri.toString());
        }
    }

    @Override
    public final Uri read(final JsonReader jsonReader) throws IOException {
        final Uri uri = null;
        // Peek first, since nextString fails on a null token; nextNull consumes that token so the
        // reader still advances.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
        } else {
            final Uri parse = Uri.parse(jsonReader.nextString());
            return parse;
        }
        // Only reached for a JSON null.
        return uri;
    }
}
