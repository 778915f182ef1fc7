/*
 * A stateless class with one eagerly created shared instance.
 */
package com.motorola.mobiledesktop;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
