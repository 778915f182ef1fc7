package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

/**
 * Initial capacity 0 and load factor 0.75, so the map allocates on its first insert.
 */
public final class LruCache2 {
    // Access-ordered so that iteration starts at the least recently used entry
    public final LinkedHashMap entries = new LinkedHashMap(0, 0.75f, true);
}
