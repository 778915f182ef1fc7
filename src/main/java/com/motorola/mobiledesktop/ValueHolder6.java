package com.motorola.mobiledesktop;

/**
 * Plain mutable pair holding a CacheRegistry provider and a value. Neither field is checked.
 */
public final class ValueHolder6 {
    public CacheRegistry provider;
    public Object value;
}
