/*
 * Holds one shared SLF4J logger and gives every instance the same fixed display name from
 * toString; no instance has state of its own.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OffHeapBufferSource {
  public static final Logger LOG = LoggerFactory.getLogger(OffHeapBufferSource.class);

  @Override
  public final String toString() {
    return "Off-Heap Buffer Source";
  }
}
