/*
 * A mutable Serializable holder whose toString prints the held value, or "null" when nothing is
 * held.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class ObjectBox implements Serializable {
    public Object value;

    public ObjectBox() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public ObjectBox(int i) {
    }
}
