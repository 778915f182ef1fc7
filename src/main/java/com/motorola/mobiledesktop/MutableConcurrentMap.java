package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMutableMap;

import java.util.concurrent.ConcurrentMap;

/**
 * Adds no members. It only combines the marker with ConcurrentMap.
 */
public interface MutableConcurrentMap<K, V> extends KMutableMap, ConcurrentMap<K, V> {
}
