/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractPlaceholder {
}
