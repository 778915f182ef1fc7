package com.motorola.mobiledesktop;

@SerializedWith(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitiveValue extends ValueWrapper {
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    public abstract String getContent();

    public abstract boolean isString();

    @Override
    public String toString() {
        return getContent();
    }
}
