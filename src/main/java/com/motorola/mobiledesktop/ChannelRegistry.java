/*
 * Extends BaseCallback with operations that count matches between a set and a list, resolve a
 * MutableMultiMap from a store configuration plus ClassCheckable values, and register or
 * unregister such maps.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import java.util.Set;

import org.ehcache.core.spi.store.Store;

public interface ChannelRegistry extends BaseCallback {
    int countMatches(Set set, List list);

    MutableMultiMap resolve(Store.Configuration displayEventDispatcher, ClassCheckable... classCheckableArr);

    void register(MutableMultiMap multiMap);

    void unregister(MutableMultiMap multiMap);
}
