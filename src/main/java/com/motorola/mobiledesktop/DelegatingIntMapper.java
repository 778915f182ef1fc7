/*
 * Maps ints by handing each value to the shared IntGenerator.defaultGenerator.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class DelegatingIntMapper extends IntGenerator implements Serializable {
   @Override
   public final int map(int value) {
      return IntGenerator.defaultGenerator.map(value);
   }
}
