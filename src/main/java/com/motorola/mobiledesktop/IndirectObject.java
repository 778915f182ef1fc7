/*
 * Wraps another ChainableBase together with an object number and a generation. toString prints
 * them as COSObject{number, generation}. needsUpdate starts false.
 */
package com.motorola.mobiledesktop;

public final class IndirectObject extends ChainableBase {
    public int generation;
    public boolean needsUpdate = false;
    public ChainableBase baseObject;
    public long objectNumber;

    public IndirectObject(ChainableBase cosBase) {
        this.baseObject = cosBase;
    }

    @Override
    public final String toString() {
        return MiscUtils.appendIntAndString(new StringBuilder("COSObject{").append(this.objectNumber).append(", "), this.generation, "}");
    }
}
