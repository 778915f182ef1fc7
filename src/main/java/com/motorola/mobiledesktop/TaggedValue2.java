/*
 * Pairs a value with a string tag, both fixed at construction, and adds a mutable callback slot
 * that starts null.
 */
package com.motorola.mobiledesktop;

public final class TaggedValue2 {

    public final String tag;
    public TransferItem callback;
    public final Object value;

    public TaggedValue2(Object value, String tag) {
        this.value = value;
        this.tag = tag;
    }
}
