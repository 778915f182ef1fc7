package com.motorola.mobiledesktop.desktop;

/**
 * PcFeatureActivity's MainViewCallback: when discovery refreshes the quick-connect devices, the
 * rows are drawn again on the UI thread.
 */
public final class PcFeatureQuickConnectCallback implements MainViewCallback {
    public final PcFeatureActivity activity;

    public PcFeatureQuickConnectCallback(PcFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQuickConnectListRefresh() {
        activity.runOnUiThread(new PcFeatureRefreshTask(activity));
    }
}
