package com.motorola.mobiledesktop;

/**
 * An abstract one-method function from any value to any value, with the mapping left to each
 * subclass.
 */
public abstract class ValueTransform {
  public abstract Object transform(Object value);
}
