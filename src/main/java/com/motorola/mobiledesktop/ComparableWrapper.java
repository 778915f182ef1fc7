package com.motorola.mobiledesktop;

/**
 * Adds no behaviour. Construction is passed straight to ByteSource.
 */
public final class ComparableWrapper extends ByteSource {
  public ComparableWrapper(
      AnimatedStateListDrawableCompat compareTo, Comparable contents) {
    super(compareTo, contents);
  }
}
