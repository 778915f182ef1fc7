/*
 * Holds a single final name string in a Serializable object.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class SerializableName implements Serializable {
    public final String name;

    public SerializableName(String nameVal) {
        this.name = nameVal;
    }
}
