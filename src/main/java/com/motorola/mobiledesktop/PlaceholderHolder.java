/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.motorola.mobiledesktop;

public final class PlaceholderHolder {
}
