package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.CliItem;
import com.motorola.mobiledesktop.desktop.cli.PcFeatureCliItemShowController;

/**
 * Item click listener of the cover display's service list, switching on kind. Kind 4:
 * PcFeatureActivity; the item (found by its title resource or its type) opens its service screen,
 * while it is enabled. (Other kinds are not written.)
 */
public final class CliItemClickListener implements PcFeatureCliItemShowController.OnItemClickListener {
    public final Object target;
    public final int kind;

    public CliItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(int resId) {
        switch (this.kind) {
            case 4: {
                PcFeatureActivity activity = (PcFeatureActivity) this.target;
                for (CliItem item : activity.featureItems) {
                    if ((item.titleRes == resId || item.type == resId) && item.enabled) {
                        activity.startServiceActivity(item.type);
                        return;
                    }
                }
                return;
            }
            default:
        }
    }
}
