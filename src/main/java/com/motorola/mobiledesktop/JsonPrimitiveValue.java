/*
 * Base for JSON primitive elements, serialized through JsonPrimitiveSerializer. Subclasses supply
 * the raw content text and whether it is a string, and toString returns that content.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonElement;

@SerializedWith(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitiveValue extends JsonElement {
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    public abstract String getContent();

    public abstract boolean isString();

    @Override
    public String toString() {
        return getContent();
    }
}
