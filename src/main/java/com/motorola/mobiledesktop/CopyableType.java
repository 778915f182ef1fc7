/*
 * Kind 0 copies itself through the copy constructor, which again yields kind 0; other kinds use
 * the base copy.
 */
package com.motorola.mobiledesktop;

public final class CopyableType extends CopyableTypeBase {
    public final int kind;

    public CopyableType(int kind) {
        this.kind = kind;
    }

    @Override
    public CopyableElement copy() {
        switch (this.kind) {
            case 0:
                return new CopyableType(this);
            default:
                return super.copy();
        }
    }

    public CopyableType(CopyableTypeBase source) {
        super(source);
        this.kind = 0;
    }
}
