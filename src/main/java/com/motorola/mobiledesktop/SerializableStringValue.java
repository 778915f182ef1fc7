/*
 * Serializable holder for a single string fixed at construction, possibly null.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class SerializableStringValue implements Serializable {
    public final String value;

    public SerializableStringValue(String str) {
        this.value = str;
    }
}
