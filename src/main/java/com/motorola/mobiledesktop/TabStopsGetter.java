/*
 * Wraps one of two reads of an HSLF tab-stop collection as a Supplier: kind 0 calls the static
 * helper a with the collection, and any other value returns getTabStops().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.model.textproperties.HSLFTabStopPropCollection;

public final class TabStopsGetter implements Supplier {
    public final int kind;
    public final HSLFTabStopPropCollection collection;

    public TabStopsGetter(HSLFTabStopPropCollection hSLFTabStopPropCollection, int i) {
        this.kind = i;
        this.collection = hSLFTabStopPropCollection;
    }

    @Override
    public final Object get() {
        // Both reads happen when get is called, not at construction, so they reflect the
        // collection at that time.
        int i = this.kind;
        HSLFTabStopPropCollection hSLFTabStopPropCollection = this.collection;
        switch (i) {
            case 0:
                return HSLFTabStopPropCollection.a(hSLFTabStopPropCollection);
            default:
                return hSLFTabStopPropCollection.getTabStops();
        }
    }
}
