package com.motorola.mobiledesktop;

/**
 * Holds only a shared logger and a fixed display name.
 */
public final class OffHeapBufferSource {
  public static final Logger2 LOG = LoggerFactory2.getLogger(OffHeapBufferSource.class);

  @Override
  public final String toString() {
    return "Off-Heap Buffer Source";
  }
}
