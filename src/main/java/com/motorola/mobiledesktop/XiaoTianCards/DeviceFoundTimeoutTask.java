/*
 * After the cast card's timeout, shows the no-device message on the main thread, since views must
 * not be touched from the Timer thread. It also tags the text "no_found" so DisplayScanObserver
 * keeps the open-app button label.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.widget.Button;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;

import java.util.TimerTask;

class DeviceFoundTimeoutTask extends TimerTask {
    private final CardViewFactory owner;
    private final TextView tvContent;

    public DeviceFoundTimeoutTask(CardViewFactory owner, TextView textView) {
        this.owner = owner;
        tvContent = textView;
    }

    @Override
    public void run() {
        owner.mContext.getMainExecutor().execute(() -> showNoDeviceFound(tvContent));
    }

    void showNoDeviceFound(TextView textView) {
        textView.setText(R.string.sc_xiaotian_no_found_cast_device);
        textView.setTag("no_found");
        // The button is relabelled only if the adapter still holds no displays.
        if (owner.mTvAdapter != null && owner.mTvAdapter.getItemCount() == 0) {
            Button button = owner.mDisplayView.findViewById(R.id.check_more_device);
            button.setText(R.string.sc_xiaotian_open_sc);
        }
    }
}
