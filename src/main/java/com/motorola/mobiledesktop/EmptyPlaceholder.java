/*
 * Declares an empty final class with no fields or methods.
 */
package com.motorola.mobiledesktop;

public final class EmptyPlaceholder {
}
