/*
 * Holds a constant default mode of 0, set when the class loads.
 */
package com.motorola.mobiledesktop;

public abstract class ThreadLocalHolder2 {
   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;
      new ThreadLocal<>();
   }
}
