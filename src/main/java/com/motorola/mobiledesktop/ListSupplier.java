/*
 * Kotlin Function0 whose invoke returns the list given at construction; every mode value yields
 * that same list instance, not a copy.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class ListSupplier implements Function0 {
    public final ArrayList items;
    public final int mode;

    public ListSupplier(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
            case 1:
            default:
                return items;
        }
    }
}
