package com.motorola.mobiledesktop;

/** Contract for filter implementations. */
public interface Filter {
    /**
     * Decides whether the item passes, given the supplied status.
     */
    boolean accepts(FilterItem item, FilterStatus status);
}
