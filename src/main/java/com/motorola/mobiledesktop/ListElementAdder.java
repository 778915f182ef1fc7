/*
 * Consumer that appends its argument to a LinkedList after casting it to the type chosen by the
 * variant.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedList;
import java.util.function.Consumer;

import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;
import org.apache.poi.xddf.usermodel.text.XDDFFont;

public final class ListElementAdder implements Consumer {
    // selects which element type is added to the list
    public final int variant;
    public final LinkedList list;

    public ListElementAdder(LinkedList linkedList, int i) {
        this.variant = i;
        this.list = linkedList;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // On a LinkedList, addLast and add both append at the tail, so all variants keep
                // insertion order.
                this.list.addLast((SevenZMethodConfiguration) obj);
                return;
            case 1:
                this.list.add((String) obj);
                return;
            default:
                // A wrong element type throws ClassCastException before anything is added.
                this.list.add((XDDFFont) obj);
                return;
        }
    }
}
