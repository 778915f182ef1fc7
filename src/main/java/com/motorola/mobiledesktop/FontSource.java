/*
 * Read-only access to a font's metrics and identity; width and bounding-box lookups may throw
 * IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public interface FontSource {
    float getCharWidth(int i) throws IOException;

    MatrixTransform getFontDescriptor();

    BoundingBox getBoundingBox() throws IOException;

    String getName();

    boolean isFixedWidth();
}
