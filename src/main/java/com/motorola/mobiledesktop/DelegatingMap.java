/*
 * Base for maps whose entry set, key set, values and size come from abstract methods that
 * subclasses implement, with the standard Map methods made final and forwarding to them.
 * AbstractMap builds its lookups and equality on entrySet, so createEntrySet drives those too.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class DelegatingMap<K, V> extends AbstractMap<K, V> implements Map<K, V>, kotlin.jvm.internal.markers.KMutableMap {
    public abstract Set<Map.Entry<K, V>> createEntrySet();

    @Override // java.util.Map, java.util.AbstractMap
    public final Set<Map.Entry<K, V>> entrySet() {
        return createEntrySet();
    }

    public abstract Set<K> createKeySet();

    @Override // java.util.Map, java.util.AbstractMap
    public final Set<K> keySet() {
        return createKeySet();
    }

    public abstract int getSize();

    public abstract Collection<V> createValues();

    @Override // java.util.Map, java.util.AbstractMap
    public final int size() {
        return getSize();
    }

    @Override // java.util.Map, java.util.AbstractMap
    public final Collection<V> values() {
        return createValues();
    }
}
