package com.motorola.mobiledesktop;

/**
 * Receives the key of a map entry: TypedConsumer kind 19 copies the entry's (String) key into
 * key. Nothing builds that kind yet, so this holds only what it writes.
 */
public final class KeyHolder {
    public String key;
}
