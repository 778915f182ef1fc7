/*
 * Pair abstraction exposing a key and a value as untyped Objects.
 */
package com.motorola.mobiledesktop;

public interface KeyValueEntry {
    Object getKey();

    Object getValue();
}
