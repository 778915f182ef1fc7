/*
 * Immutable holder for a single String that can go through Java serialization.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class SerializableValue implements Serializable {
    public final String value;

    public SerializableValue(String str) {
        this.value = str;
    }
}
