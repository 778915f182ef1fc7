/*
 * Describes one of two primitive-array pool flavours picked by an int: kind 0 means byte arrays
 * and any other value means int arrays, and every method switches on that kind.
 */
package com.motorola.mobiledesktop;

public final class ArrayPoolKind {
    public final int kind;

    public ArrayPoolKind(int i) {
        this.kind = i;
    }

    /**
     * The object must be a byte[] for kind 0 and an int[] otherwise, or the cast throws
     * ClassCastException.
     */
    public final int lengthOf(Object obj) {
        switch (this.kind) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final String poolName() {
        switch (this.kind) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }

    public final int elementSize() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }
}
