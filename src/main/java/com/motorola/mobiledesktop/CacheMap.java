/*
 * A LinkedMap whose node lookup goes through a side HashMap instead of the parent's search, and
 * whose removal also drops the key from that HashMap.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class CacheMap extends LinkedMap {
    public final HashMap cache = new HashMap();

    @Override
    public final ChainedEntry findNode(Object obj) {
        return (ChainedEntry) this.cache.get(obj);
    }

    @Override
    public final Object removeNode(Object obj) {
        Object removeNode = super.removeNode(obj);
        this.cache.remove(obj);
        return removeNode;
    }
}
