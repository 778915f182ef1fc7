/*
 * Tells a GridLayoutManager how many spans each position takes. kind3 chooses the rule: a displays
 * list, a nearby-displays list, or a quick settings list. Every branch returns 1 or 2.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.GridLayoutManager;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind3;
    public final Object target;

    public GridSpanSizeLookup(Object obj, int i) {
        kind3 = i;
        target = obj;
    }

    @Override
    public final int getSpanSize(int i) {
        switch (kind3) {
            case 0:
                DisplaysAdapter displayAdapter = (DisplaysAdapter) target;
                // Unless orientation is 2 (landscape), every item takes one span whatever its view type.
                if (displayAdapter.orientation != 2) {
                    return 1;
                }
                int itemViewType = displayAdapter.getItemViewType(i);
                DebugLog.logWithValue(LogMessages.concat(i, itemViewType, "getSpanSize position:", ", viewType:", ", orientation:"),
                        displayAdapter.orientation, "MotoConnectDisplaysAdapter");
                // In landscape, view types 1 and 3 take one span and every other type takes two.
                // Position, view type and orientation are logged on each such call.
                return (itemViewType == 1 || itemViewType == 3) ? 1 : 2;
            case 1:
                NearbyDisplaysAdapter nearbyDisplaysAdapter = (NearbyDisplaysAdapter) target;
                // Nearby displays span two only in landscape, and then only for view types other
                // than 0.
                return (nearbyDisplaysAdapter.orientation != 2 || nearbyDisplaysAdapter.getItemViewType(i) == 0) ? 1 : 2;
            default:
                int size = ((QuickSettingsListFragment) target).mQuickSettingList.size();
                // A two-item list makes every item span two. An odd-sized list widens only the
                // first item, so five items give 2 for position 0 and 1 for the rest, while four
                // items all get 1.
                return (size != 2 && (size % 2 != 1 || i != 0)) ? 1 : 2;
        }
    }
}
