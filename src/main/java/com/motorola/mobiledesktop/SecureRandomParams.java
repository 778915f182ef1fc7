/*
 * An immutable bundle of three int settings and a SecureRandom, set once in the constructor and
 * exposed as public final fields.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SecureRandomParams {
  public final int branchNodes;
  public final int levels;
  public final int bitStrength;
  public final SecureRandom secureRandom;

  public SecureRandomParams(int branchNodes, int levels, int bitStrength, SecureRandom secureRandom) {
    this.branchNodes = branchNodes;
    this.levels = levels;
    this.bitStrength = bitStrength;
    this.secureRandom = secureRandom;
  }
}
