/*
 * Sorts display modes largest first: height descending, then width descending, then fps
 * descending. Example: a mode 1080 high sorts before one 720 high, and among equal sizes 120 fps
 * comes before 60 fps.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

import java.util.Comparator;

public final class DisplayModeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = ((MotoDisplayMode) obj).height;
        int i2 = ((MotoDisplayMode) obj2).height;
        int i3 = ((MotoDisplayMode) obj).width;
        int i4 = ((MotoDisplayMode) obj2).width;
        double d = ((MotoDisplayMode) obj).fps;
        double d2 = ((MotoDisplayMode) obj2).fps;
        int compare = Integer.compare(i2, i);
        int compare2 = Integer.compare(i4, i3);
        int compare3 = Double.compare(d2, d);
        // Height decides unless it is equal; width and then fps break ties.
        return compare == 0 ? compare2 != 0 ? compare2 : compare3 : compare;
    }
}
