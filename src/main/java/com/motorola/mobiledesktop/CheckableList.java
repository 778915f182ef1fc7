/*
 * An ArrayList subclass with a default and an initial-capacity constructor and a size-below-zero
 * test.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class CheckableList extends ArrayList {
    public boolean hasNegativeSize() {
        return size() < 0;
    }

    public CheckableList() {
        super();
    }

    public CheckableList(int size) {
        super(size);
    }
}
