/*
 * Makes a font cache entry that has only a file, an index and a name, with every other field zero
 * or null.
 */
package com.motorola.mobiledesktop;

import java.io.File;

public final class FontSkipEntry extends FontCacheEntry {
  public FontSkipEntry(File file, int index, String name) {
    super(file, index, name, null, 0, 0, 0, 0, 0, null, null);
  }
}
