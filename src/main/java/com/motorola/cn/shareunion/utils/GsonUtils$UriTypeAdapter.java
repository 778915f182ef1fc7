/*
 * Lets Gson store an android.net.Uri as its string form and read it back, mapping a null Uri to
 * JSON null in both directions.
 */
package com.motorola.cn.shareunion.utils;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class GsonUtils$UriTypeAdapter extends TypeAdapter {
    public GsonUtils$UriTypeAdapter() {
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Uri uri = (Uri) obj;
        if (uri == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(uri.toString());
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed with nextNull so the reader moves past it; any other token
        // must be a string, which Uri.parse turns into a Uri.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return Uri.parse(jsonReader.nextString());
    }
}
