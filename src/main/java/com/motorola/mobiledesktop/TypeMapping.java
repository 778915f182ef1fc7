/*
 * Immutable pairing of a key class and a value class with a Decoder, all set once in the
 * constructor.
 */
package com.motorola.mobiledesktop;

public final class TypeMapping {
    public final Decoder factory;
    public final Class keyClass;
    public final Class valueClass;

    public TypeMapping(Class keyClass, Class valueClass, Decoder decoder) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.factory = decoder;
    }
}
