/*
 * Reacts to a downtime notification for a clipboard detail fragment. It re-reads the downtime flag
 * from the sharing manager into the fragment and logs it. It queues a UI-thread task while the
 * fragment still has an activity, and refreshes the downtime view only when its popup is showing.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

public final class DowntimeNotifier implements Notifiable {
    public final SmartClipBoardDetailFragment fragment;

    public DowntimeNotifier(SmartClipBoardDetailFragment smartClipBoardDetailFragment) {
        this.fragment = smartClipBoardDetailFragment;
    }

    @Override
    public final void onNotify() {
        SmartClipBoardDetailFragment smartClipBoardDetailFragment = this.fragment;
        smartClipBoardDetailFragment.isInDowntime = smartClipBoardDetailFragment.mInstantSharingManager.isDowntimeActive();
        MotoDesktopLog.debug("SmartClipBoardDetailFragment", "onNotify(): " + smartClipBoardDetailFragment.isInDowntime);
        // getActivity returns null once the fragment is detached, and the UI task is then skipped.
        Activity activity = smartClipBoardDetailFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TaskDispatcher(this, activity, 21));
        }
        if (smartClipBoardDetailFragment.mDowntimePopupWindow != null
                && smartClipBoardDetailFragment.mDowntimePopupWindow.isShowing()
                && smartClipBoardDetailFragment.mClipboardDowntimeView != null) {
            smartClipBoardDetailFragment.mClipboardDowntimeView.updateView2();
        }
    }
}
