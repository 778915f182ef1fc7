/*
 * Mutable holder of column and row counts and two layout flags, unchecked.
 */
package com.motorola.mobiledesktop;

public final class LayoutFlags {
    public int columnCount;
    public int rowCount;
    public boolean hasHeader;
    public boolean scrollable;
}
