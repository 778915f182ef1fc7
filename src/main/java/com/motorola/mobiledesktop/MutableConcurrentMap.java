package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentMap;

/**
 * Adds no members. It only combines the marker with ConcurrentMap.
 */
public interface MutableConcurrentMap<K, V> extends MutableMapMarker, ConcurrentMap<K, V> {
}
