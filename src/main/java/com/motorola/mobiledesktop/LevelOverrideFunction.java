/*
 * Adapts the level-override list of a Word numbering instance to a Function over an Integer index:
 * kind 0 reads the override at that index, and any other kind inserts a new one there and returns
 * it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;

public final class LevelOverrideFunction implements Function {
    public final int kind;
    public final CTNumImpl num;

    public LevelOverrideFunction(CTNumImpl cTNumImpl, int i) {
        this.kind = i;
        this.num = cTNumImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.num.getLvlOverrideArray(((Integer) obj).intValue());
            default:
                return this.num.insertNewLvlOverride(((Integer) obj).intValue());
        }
    }
}
