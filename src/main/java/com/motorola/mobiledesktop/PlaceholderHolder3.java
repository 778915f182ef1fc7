/*
 * Final class with no fields or methods beyond its implicit default constructor.
 */
package com.motorola.mobiledesktop;

public final class PlaceholderHolder3 {
}
