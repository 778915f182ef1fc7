/*
 * Defines one int constant, NONE, assigned zero statically.
 */
package com.motorola.mobiledesktop;

public abstract class DriveConstants extends ConstantsBase {
  public static final int NONE;

  static {
    NONE = 0;
  }
}
