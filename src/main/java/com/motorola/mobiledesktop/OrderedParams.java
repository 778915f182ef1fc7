/*
 * Copies the given map's entries into a new LinkedHashMap and keeps their order. Later changes to
 * the argument don't reach the copy.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public final class OrderedParams {
    public final LinkedHashMap entries;

    public OrderedParams(LinkedHashMap params) {
        LinkedHashMap linkedhashmap = new LinkedHashMap<>();
        entries = linkedhashmap;
        linkedhashmap.putAll(params);
    }
}
