/*
 * A DragRange variant that only overrides toString with a fixed name.
 */
package com.motorola.mobiledesktop;

public final class DragRangeSystemDefault extends DragRange {
    @Override
    public final String toString() {
        return "DRAG_RANGE_SYSTEM_DEFAULT";
    }
}
