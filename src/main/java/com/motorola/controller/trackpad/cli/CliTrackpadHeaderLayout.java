/*
 * Header for the trackpad screens that shows back, switch and the title only in the chooser state,
 * and a close button only in the trackpad and air-mouse states. The title comes from the display
 * currently in use in NearbyDisplaysRepository and is built after inflation and on each refresh.
 * Back either switches to the stored mode or restores the previous state of the inherited state
 * machine. Close notifies the trackpad controller's listeners, and switch disconnects the Wi-Fi
 * display.
 */
package com.motorola.controller.trackpad.cli;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.motorola.controller.trackpad.Prefs;
import com.motorola.controller.trackpad.BaseTrackpadLayout;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

public class CliTrackpadHeaderLayout extends BaseTrackpadLayout {

    public ImageView backView;
    public ImageView closeView;
    public ImageView switchView;
    public TextView titleView;

    public CliTrackpadHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState preState, TrackpadState currentState) {
        titleView.setVisibility(currentState == TrackpadState.CHOOSER ? VISIBLE : GONE);
        backView.setVisibility(currentState == TrackpadState.CHOOSER ? VISIBLE : GONE);
        switchView.setVisibility(currentState == TrackpadState.CHOOSER ? VISIBLE : GONE);
        closeView.setVisibility(currentState == TrackpadState.AIR_MOUSE
                                || currentState == TrackpadState.TRACKPAD ? VISIBLE : GONE);
    }

    @Override
    public final void refresh() {
        updateTitle();
    }

    /**
     * Builds the title as the optional location plus a space, then the alias or, if that is empty,
     * the device name; for example location Kitchen, no alias and name TV give Kitchen TV.
     */
    public final void updateTitle() {
        MotoWifiDisplay mMotoWifiDisplay =
                NearbyDisplaysRepository.getInstance().usingDisplay;
        // Does nothing when no display is in use or when called before titleView is bound, so an
        // early refresh leaves the title unchanged.
        if (null != mMotoWifiDisplay && null != titleView) {
            StringBuffer mStringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(mMotoWifiDisplay.mLocation)) {
                mStringBuffer.append(mMotoWifiDisplay.mLocation);
                mStringBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(mMotoWifiDisplay.mDeviceAlias)) {
                mStringBuffer.append(mMotoWifiDisplay.mDeviceAlias);
            } else {
                mStringBuffer.append(mMotoWifiDisplay.mDeviceName);
            }

            titleView.setText(mStringBuffer);
            // Selecting the view is what lets a TextView with marquee ellipsizing scroll a title
            // too long to fit.
            titleView.setSelected(true);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == backView) {
            final int mode =
                    Prefs.getPreferences(getContext()).getInt("TrackpadMode", 0);
            // && binds tighter than ||, so this reads as UNINITIALIZED, or TUTORIAL while
            // currently in CHOOSER; a TUTORIAL previous state with a current TRACKPAD state falls
            // to the else branch.
            if (getPreState() == TrackpadState.UNINITIALIZED
                    || getPreState() == TrackpadState.TUTORIAL
                    && getCurrentState() == TrackpadState.CHOOSER) {
                // Rather than restoring the previous state, hands the stored TrackpadMode, 0 when
                // unset, to switchMode.
                switchMode(mode);
            } else {
                stateMachine.setState(getPreState(), false);
            }
        } else if (v == closeView) {
            TrackpadController.getInstance(getContext().getApplicationContext()).notifyListeners();
        } else if (v == switchView) {
            MotoDesktopCoreManager.getInstance(getContext().getApplicationContext()).
                    disconnectWifiDisplay();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        switchView = findViewById(R.id.iv_switch);
        switchView.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        updateTitle();
    }
}
