package com.motorola.mobiledesktop;

import android.content.Intent;
import android.widget.PopupWindow;

import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;
import com.motorola.readyfor.ai.fragment.SearchShowMoreFragment;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.settings.AISearchSettingsActivity;

/**
 * One class serving several roles; kind, given to the constructor, selects the role.
 * Kind 1: item click of AIRootFragment's three-dots menu (owner = fragment, popup = its popup).
 * Kind 2: view binding of the ai_error_code row (rootLayout = the row's FrameLayout,
 * errorCodeView = its AIFileSearchErrorCodeView).
 * Kind 10: item click of SearchShowMoreFragment's three-dots menu (owner = fragment, popup).
 * Kind 0: the launcher's action broadcaster (broadcaster = its SubscriptionBroadcaster); post hands an
 * action string to every observer subscribed at that moment.
 * The telemetry manager is Analytics2.
 */
public final class Analytics implements ResultListener2 {
    public final int kind;
    public final Object rootLayout;
    public final Object errorCodeView;
    public final Object owner;
    public final Object popup;
    public final SubscriptionBroadcaster broadcaster;

    public Analytics(SubscriptionBroadcaster broadcaster) {
        this.kind = 0;
        this.broadcaster = broadcaster;
        this.rootLayout = null;
        this.errorCodeView = null;
        this.owner = null;
        this.popup = null;
    }

    public Analytics(Object first, Object second, int kind) {
        this.kind = kind;
        this.broadcaster = null;
        if (kind == 2) {
            this.rootLayout = first;
            this.errorCodeView = second;
            this.owner = null;
            this.popup = null;
        } else {
            this.rootLayout = null;
            this.errorCodeView = null;
            this.owner = first;
            this.popup = second;
        }
    }

    /** Kind 0: posts the action to the observers subscribed now. */
    public final void post(String action) {
        this.broadcaster.onNext(action);
    }

    /**
     * A menu entry was tapped: the popup is closed first, then the entry's action (its third
     * value, as set in the fragment's getCustomMenuList) runs.
     */
    @Override
    public final void onItemClick(Object item) {
        IntTriple entry = (IntTriple) item;
        ((PopupWindow) this.popup).dismiss();
        switch (this.kind) {
            case 1: {
                AIRootFragment fragment = (AIRootFragment) this.owner;
                // 3: search settings.
                if (entry.third == 3) {
                    fragment.startActivity(new Intent(fragment.requireContext(), AISearchSettingsActivity.class));
                }
                return;
            }
            case 10: {
                AIFileImageAllDevicesFragment allDevices = ((SearchShowMoreFragment) this.owner).mBinding.allDevicesFragment;
                if (entry.third == 1) {
                    // 1: select files.
                    allDevices.setSelectMode(true);
                } else if (entry.third == 2) {
                    // 2: the other layout, list or grid.
                    allDevices.setShowAll(!allDevices.isShowAll());
                }
                return;
            }
            default:
                return;
        }
    }
}
