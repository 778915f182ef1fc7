/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractPlaceholder2 {
}
