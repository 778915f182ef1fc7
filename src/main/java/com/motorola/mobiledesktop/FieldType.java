/*
 * Lists field value kinds, each with a default value; numeric kinds default to zero of their type,
 * BOOLEAN to false, and ENUM and MESSAGE to null.
 */
package com.motorola.mobiledesktop;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(s90.a),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    FieldType(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
