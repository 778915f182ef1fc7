/*
 * A mutable int cell, starting at zero, that is shared by reference.
 */
package com.motorola.mobiledesktop;

public final class IntHolder {
   public int value = 0;
}
