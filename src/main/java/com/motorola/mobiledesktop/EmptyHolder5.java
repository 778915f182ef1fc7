/*
 * Final class with no fields or methods, so every instance is stateless.
 */
package com.motorola.mobiledesktop;

public final class EmptyHolder5 {
}
