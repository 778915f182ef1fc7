/*
 * Receives display scan results from the view model's errorLiveData, updates the newest cast card
 * on the main thread and passes the ordered list to the cast adapter. During a view model's first
 * scans, it flags a default connect when exactly one usable, idle display is found.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.view.View;
import android.widget.Button;

import com.motorola.mobiledesktop.ChangeListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DisplayScanObserver implements ChangeListener {
    private final CardViewFactory owner;

    public DisplayScanObserver(CardViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        // Key 1 holds the scanned displays and key 2 the saved ones; a missing key is treated as
        // an empty list.
        Map<Integer, List<MotoWifiDisplay>> scanResult = (Map) obj;
        List<MotoWifiDisplay> scannedList = scanResult.get(1);
        List<MotoWifiDisplay> disconnectedList = scanResult.get(2);
        List<MotoWifiDisplay> notNull = scannedList != null ? scannedList : new ArrayList<>();
        List<MotoWifiDisplay> savedList = disconnectedList != null ? disconnectedList : new ArrayList<>();

        // Example: a fresh model reports one available, connectable display with active state 0
        // and no saved displays, so needDefaultConnect is set and the count moves to 1. From a
        // count of 2 on, results are no longer checked.
        if (owner.mDisplayScanTime == 0 || owner.mDisplayScanTime == 1) {
            if (savedList.isEmpty() && notNull.size() == 1 && notNull.get(0).mCanConnect
                        && notNull.get(0).mIsAvailable
                        && notNull.get(0).mActiveDisplayState == 0
                        && owner.mTvAdapter != null) {
                if (!owner.mTvAdapter.needDefaultConnect) {
                    owner.mTvAdapter.needDefaultConnect = true;
                }
            }
            owner.mDisplayScanTime += 1;
        }
        if (notNull.isEmpty() && savedList.isEmpty()) {
            owner.mContext.getMainExecutor().execute(this::showNoFoundState);
        } else {
            owner.mContext.getMainExecutor().execute(this::showDeviceList);
        }
        owner.updateDisplayList(owner.orderDisplayList(notNull, savedList));
    }

    void showNoFoundState() {
        owner.mDisplayView.findViewById(R.id.device_list_recycler).setVisibility(View.GONE);
        owner.mDisplayView.findViewById(R.id.tv_ai_content).setVisibility(View.VISIBLE);
        // A card whose timeout has already fired keeps the open-app label on its button.
        if ("no_found".equalsIgnoreCase(
                (String) owner.mDisplayView.findViewById(R.id.tv_ai_content).getTag())) {
            Button button = owner.mDisplayView.findViewById(R.id.check_more_device);
            button.setText(R.string.sc_xiaotian_open_sc);
        }
    }

    void showDeviceList() {
        owner.mDisplayView.findViewById(R.id.device_list_recycler).setVisibility(View.VISIBLE);
        owner.mDisplayView.findViewById(R.id.tv_ai_content).setVisibility(View.GONE);
        Button button = owner.mDisplayView.findViewById(R.id.check_more_device);
        button.setText(R.string.click_for_more);
    }
}
