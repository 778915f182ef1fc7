package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;

import com.motorola.readyfor.view.NoticeUsingMobileDataView;

/**
 * Clicks of the share hub's "syncing over mobile data" notice card. Kind 0 is the close icon: the
 * notice is recorded as shown ("key_sharehub_using_mobile_data_notified", the flag the card's
 * updateVisibility reads) and the card hides. Kind 1 is "go to settings": it opens the settings
 * screen that holds the mobile data switch (share hub settings type 2, as the share hub panel's
 * own mobile-data prompt does).
 */
public final class NoticeUsingMobileDataClickListener implements View.OnClickListener {
    public final NoticeUsingMobileDataView view;
    public final int kind;

    public NoticeUsingMobileDataClickListener(NoticeUsingMobileDataView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .edit().putBoolean("key_sharehub_using_mobile_data_notified", true).apply();
                this.view.updateVisibility();
                return;
            default:
                ActivityNavigator.openShareHubSetting(2, this.view.getContext());
                return;
        }
    }
}
