package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Decodes a JSON object as a map by handing out key and value slots alternately. Element indices
 * run from 0 to size - 1.
 */
public final class JsonMapDecoder extends JsonTreeDecoder {

    public final JsonObject value;
    public final List keys;
    public final int size;
    public int position;

    public JsonMapDecoder(Json json, JsonObject value) {
        super(json, value, null, 12);
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.keys = CollectionsKt.r1(value.content.keySet());
        // every map entry yields two elements: the key and its value
        this.size = this.keys.size() * 2;
        // Starts at -1 so that the first decodeElementIndex call returns 0.
        this.position = -1;
    }

    @Override
    public final ValueWrapper currentElement(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // An even position is a key slot and decodes the key string itself. An odd position looks
        // up the value stored under that key.
        return this.position % 2 == 0 ? JsonPrimitive.b(tag) : (ValueWrapper) CollectionsKt2.getValue(this.value, tag);
    }

    @Override
    public final String getElementName(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // index / 2 sends an entry's key slot and value slot to the same key. For example, indices
        // 4 and 5 both give keys[2].
        return (String) this.keys.get(index / 2);
    }

    @Override
    public final ValueWrapper currentJsonElement() {
        return this.value;
    }

    @Override
    public final JsonObject jsonObject() {
        return this.value;
    }

    @Override
    public final void beginStructure(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        int i = this.position;
        // Returns -1 once slot size - 1 has been handed out. An empty object returns -1 on the
        // first call, because size is 0 and -1 >= -1.
        if (i >= this.size - 1) {
            return -1;
        }
        int i2 = i + 1;
        this.position = i2;
        return i2;
    }
}
