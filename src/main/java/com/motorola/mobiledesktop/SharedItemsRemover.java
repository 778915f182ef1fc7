/*
 * Removes the child at an index from one list of a CTSharedItemsImpl. kind 0 targets removeM, 1
 * removeS, 2 removeB, 3 removeE and 4 removeN; any other value, negative ones included, targets
 * removeD.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

public final class SharedItemsRemover implements Consumer {
    public final int kind;
    public final CTSharedItemsImpl items;

    public SharedItemsRemover(final CTSharedItemsImpl items, final int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                // The accepted object is cast to Integer and then unboxed, so other types throw
                // ClassCastException and null throws NullPointerException.
                this.items.removeD((int) o);
                break;
            }
            case 4: {
                this.items.removeN((int) o);
                break;
            }
            case 3: {
                this.items.removeE((int) o);
                break;
            }
            case 2: {
                this.items.removeB((int) o);
                break;
            }
            case 1: {
                this.items.removeS((int) o);
                break;
            }
            case 0: {
                this.items.removeM((int) o);
                break;
            }
        }
    }
}
