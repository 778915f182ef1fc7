/*
 * Orders app entries so hidden ones sort before visible ones, then by ascending priority within
 * each group.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.util.Comparator;

public final class AppInfoComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        AppStreamData.AppInfo first = (AppStreamData.AppInfo) o1;
        AppStreamData.AppInfo second = (AppStreamData.AppInfo) o2;
        // The fallback of 1 covers the case where first has the larger priority, after the equal
        // case has already returned 0.
        int result = 1;
        // Visibility decides first: hidden (false) vs visible gives -1, so the list puts every
        // hidden entry ahead of every visible one, whatever their priorities.
        if (!first.isVisible() && second.isVisible()) {
            return -1;
        }
        if (first.isVisible() && !second.isVisible()) {
            return 1;
        }
        if (first.getPriority() == second.getPriority()) {
            return 0;
        }
        // Example with both entries visible: priorities 3 and 7 give -1, 7 and 3 give 1, and 5 and
        // 5 give 0.
        if (first.getPriority() < second.getPriority()) {
            result = -1;
        }
        return result;
    }
}
