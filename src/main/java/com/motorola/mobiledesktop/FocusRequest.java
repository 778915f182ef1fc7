package com.motorola.mobiledesktop;

/**
 * Which row of the desktop-mode launcher has focus: rowId is the row's view id code (102-112, e.g.
 * 106 the category chooser row, 108 the apps row), category the launcher category selected when
 * the row got focus. AppsViewModel keeps the focused one in focusedRow.
 */
public final class FocusRequest {
    public final int rowId;
    public final int category;

    public FocusRequest(int rowId, int category) {
        this.rowId = rowId;
        this.category = category;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusRequest)) {
            return false;
        }
        FocusRequest other = (FocusRequest) obj;
        return this.rowId == other.rowId && this.category == other.category;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.rowId) * 31 + Integer.hashCode(this.category);
    }

    @Override
    public String toString() {
        return "FocusRequest(rowId=" + this.rowId + ", category=" + this.category + ")";
    }
}
