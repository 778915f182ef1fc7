/*
 * Plain mutable holder of per-line values; the constructor leaves positions null and count and
 * index zero, and creates an empty items list.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class LineInfo {
    public int startOffset;
    public int endOffset;
    public int baseline;
    public int width;
    public int height;
    public boolean hasBreak;
    public int[] positions;
    public int count;
    public FrameEntry parent;
    public int index;
    public final ArrayList items;

    public LineInfo() {
        this.positions = null;
        this.count = 0;
        this.index = 0;
        this.items = new ArrayList();
    }
}
