package com.motorola.mobiledesktop;

/**
 * Adds no behaviour. Construction is passed straight to AvlTreeIterator.
 */
public final class ComparableWrapper extends AvlTreeIterator {
  public ComparableWrapper(
      AvlTreeSet compareTo, Comparable contents) {
    super(compareTo, contents);
  }
}
