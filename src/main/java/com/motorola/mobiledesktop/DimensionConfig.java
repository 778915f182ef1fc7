package com.motorola.mobiledesktop;

/**
 * The share hub files page's empty-state notice (SharehubFilesViewModel.updateEmptyState builds it, the page's
 * applyNotice shows it). Defaults are 8 (View.GONE) for all three visibilities, an empty setup message, and -1
 * (keep the current text) for the title and description.
 */
public final class DimensionConfig {
    public int setupVisibility = 8;
    public int emptyImageVisibility = 8;
    public int emptyTextVisibility = 8;
    public String setupMessage = "";
    public int titleRes = -1;
    public int descriptionRes = -1;
}
