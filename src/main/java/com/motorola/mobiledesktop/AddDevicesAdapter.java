/*
 * Decides how many grid columns each entry on the add-devices screen spans, based on the
 * activity's item at that position and the view type fixed at construction. The view type picks
 * one of two sizing schemes, and the item's description, display name and the activity's strings
 * pick the span within that scheme.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

public final class AddDevicesAdapter extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final int viewType;
    public final AddDevicesActivity activity;

    public AddDevicesAdapter(AddDevicesActivity addDevicesActivity, int viewType) {
        super();
        this.viewType = viewType;
        this.activity = addDevicesActivity;
    }

    @Override
    public final int getSpanSize(int position) {
        // With view type 0, an item with a non-empty description spans 6, the scanner and
        // show-QR-code items span 3, and any other item spans 2. For example, one described item
        // fills 6 columns, two scanner-style items take 3 each, and three plain items take 2 each.
        // Any other view type gives 2 for a described item and 1 otherwise.
        switch (this.viewType) {
            case 0:
                int width = 3;
                AddDevicesActivity addDevicesActivity = this.activity;
                if (!TextUtils.isEmpty(((CompanionAppItem) addDevicesActivity.items.get(position)).description)) {
                    return 6;
                }
                if (!((CompanionAppItem) addDevicesActivity.items.get(position)).getDisplayName().equals(addDevicesActivity.getString(R.string.Ready_For_Scanner))) {
                    if (!((CompanionAppItem) addDevicesActivity.items.get(position)).getDisplayName().equals(addDevicesActivity.getString(R.string.add_devices_show_qr_code))) {
                        width = 2;
                    }
                }
                return width;
            default:
                if (!TextUtils.isEmpty(((CompanionAppItem) this.activity.items.get(position)).description)) {
                    return 2;
                }
                return 1;
        }
    }
}
