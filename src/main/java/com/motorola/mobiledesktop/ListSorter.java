/*
 * Sorts a list in place with the comparator, skipping lists with fewer than two elements.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ListSorter extends ListHelpersBase {
    public static void sortList(List list, Comparator comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
