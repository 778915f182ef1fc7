/*
 * Decides which items pass a filter and supplies a title for each item and a description.
 */
package com.motorola.mobiledesktop;

public interface ItemFilter2 {
    boolean accepts(FilterableItem item);

    String getTitle(FilterableItem item);

    String getDescription();
}
