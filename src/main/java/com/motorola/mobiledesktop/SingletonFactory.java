/*
 * Holds one eagerly created shared SingletonFactory in instance; all behavior comes from
 * OrderedMapHolder.
 */
package com.motorola.mobiledesktop;

public final class SingletonFactory extends OrderedMapHolder {
    public static final SingletonFactory instance = new SingletonFactory();
}
