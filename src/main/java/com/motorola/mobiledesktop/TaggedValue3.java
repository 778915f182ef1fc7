package com.motorola.mobiledesktop;

public final class TaggedValue3 {
    public final int kind;
    public final Object value;

    /**
     * Immutable pair; the constructor takes value first and kind second.
     */
    public TaggedValue3(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }
}
