/*
 * A mutable holder for a short and an int, both starting at zero.
 */
package com.motorola.mobiledesktop;

public final class ShortIntPair {
  public short shortValue = 0;
  public int intValue = 0;
}
