/*
 * Provides one eagerly created instance through INSTANCE; the class holds no state.
 */
package com.motorola.mobiledesktop;

public final class SharedInstance2 {

    public static final SharedInstance2 INSTANCE = new SharedInstance2();
}
