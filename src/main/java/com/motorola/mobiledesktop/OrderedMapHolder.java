/*
 * Gives subclasses one final, initially empty map that keeps insertion order.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public abstract class OrderedMapHolder {

    public final LinkedHashMap entries = new LinkedHashMap<>();

    public OrderedMapHolder() {}
}
