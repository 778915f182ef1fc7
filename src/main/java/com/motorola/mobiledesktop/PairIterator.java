/*
 * Walks an inherited flat items array two slots at a time, advancing index by two on each next
 * call. Mode 0 returns each even/odd slot pair as a ReadOnlyEntry. Mode 1 returns only the even
 * slot, and any other mode only the odd slot.
 */
package com.motorola.mobiledesktop;

public final class PairIterator extends ElementDescriptor {
    public final int mode;

    public PairIterator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0: {
                int position = this.index;
                // index moves on before the read, so position holds the pair's start: index 4
                // reads items 4 and 5 and leaves index at 6.
                this.index = position + 2;
                Object[] items = this.items;
                return new ReadOnlyEntry(items[position], items[position + 1]);
            }
            case 1: {
                int position = this.index;
                this.index = position + 2;
                return this.items[position];
            }
            default: {
                int position = this.index;
                this.index = position + 2;
                // Reads the odd slot of the pair, one past the even slot that mode 1 returns.
                return this.items[position + 1];
            }
        }
    }
}
