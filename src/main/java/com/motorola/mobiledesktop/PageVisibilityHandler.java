package com.motorola.mobiledesktop;

/** A page-change target that hides or shows its view when the pager scrolls or selects a page. */
public interface PageVisibilityHandler {
    void updateVisibility(boolean visible);
}
