/*
 * Holds one eagerly created instance in a static field, and the class has no other members.
 */
package com.motorola.mobiledesktop;

public final class SharedInstance {
    public static final SharedInstance instance = new SharedInstance();
}
