/*
 * Header bar of the trackpad overlay that shows the active wireless display's name and holds mode,
 * disconnect and volume buttons. onStateChanged hides the whole bar in TUTORIAL and CHOOSER and
 * shows only the mode buttons that lead away from the current mode. Mode clicks call switchMode
 * with 0, 1 or 2, and the air-mouse button toggles between 1 and 0 by its activated state.
 * onFinishInflate binds the views and sets the title once; refresh rebuilds the title.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

public class TrackpadHeaderLayout extends BaseTrackpadLayout {
    public ImageView airMouseButton;
    public ImageView dpadButton;
    public ImageView switchButton;
    public ImageView trackpadButton;
    public TextView titleView;
    public ImageView volumeButton;

    public TrackpadHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState old, TrackpadState state) {
        boolean chooser;
        boolean z;
        TrackpadState trackpadState = TrackpadState.TUTORIAL;
        TrackpadState trackpadState2 = TrackpadState.CHOOSER;
        setVisibility((state == trackpadState || state == trackpadState2) ? View.GONE : View.VISIBLE);
        int i = 0;
        if (state == trackpadState2) {
            chooser = true;
        } else {
            chooser = false;
        }
        // Visibility values 8 and 0 are View.GONE and View.VISIBLE. The trackpad button is hidden
        // in TRACKPAD, AIR_MOUSE and CHOOSER; the dpad button in DPAD and CHOOSER; the air-mouse
        // button only in CHOOSER, and it is marked activated in AIR_MOUSE. For example, DPAD shows
        // the trackpad and a non-activated air-mouse button.
        TrackpadState trackpadState3 = TrackpadState.TRACKPAD;
        TrackpadState trackpadState4 = TrackpadState.AIR_MOUSE;
        ImageView view = this.trackpadButton;
        if (state != trackpadState3 && state != trackpadState4 && !chooser) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            i = 8;
        }
        view.setVisibility(i);
        int i2 = 8;
        this.dpadButton.setVisibility((state != TrackpadState.DPAD && !chooser) ? View.VISIBLE : View.GONE);
        ImageView view2 = this.airMouseButton;
        if (!chooser) {
            i2 = 0;
        }
        view2.setVisibility(i2);
        this.airMouseButton.setActivated(state == TrackpadState.AIR_MOUSE);
    }

    @Override
    public final void refresh() {
        updateTitle();
    }

    /**
     * Builds the title as the location and a space, then the alias, falling back to the device
     * name when the alias is empty. For example, location "Office", empty alias and name "TV" give
     * "Office TV". No active display gives an empty title.
     */
    public final void updateTitle() {
        TextView textView = this.titleView;
        if (textView != null) {
            MotoWifiDisplay currentDisplay = HardwareDisplayManager.getInstance(getContext()).activeWifiDisplay;
            StringBuffer stringBuffer = new StringBuffer();
            if (currentDisplay != null) {
                if (!TextUtils.isEmpty(currentDisplay.mLocation)) {
                    stringBuffer.append(currentDisplay.mLocation);
                    stringBuffer.append(" ");
                }
                if (!TextUtils.isEmpty(currentDisplay.mDeviceAlias)) {
                    stringBuffer.append(currentDisplay.mDeviceAlias);
                } else {
                    stringBuffer.append(currentDisplay.mDeviceName);
                }
            }
            textView.setText(stringBuffer.toString());
            this.titleView.setSelected(true);
        }
    }

    /**
     * The trackpad button maps to mode 0 and the dpad button to 2. Air mouse maps to 1, or back to
     * 0 when it is already activated, so a second tap leaves air-mouse mode.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.trackpadButton) {
            switchMode(0);
        } else if (view == this.dpadButton) {
            switchMode(2);
        } else if (view == this.airMouseButton) {
            if (this.airMouseButton.isActivated()) {
                switchMode(0);
            } else {
                switchMode(1);
            }
        } else if (view == this.switchButton) {
            MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(getContext().getApplicationContext());
            activityLauncher.disconnectWifiDisplay();
        } else if (view == this.volumeButton) {
            AudioSettingsDialogActivity.launch(getContext());
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The title is filled in as soon as its view is found, before the buttons are bound.
        this.titleView = (TextView) findViewById(R.id.title);
        updateTitle();
        // These four buttons are bound without a null check, so the layout must contain them; only
        // the volume button is optional.
        ImageView imageView = (ImageView) findViewById(R.id.trackpad);
        this.trackpadButton = imageView;
        imageView.setOnClickListener(this);
        ImageView imageView2 = (ImageView) findViewById(R.id.dpad);
        this.dpadButton = imageView2;
        imageView2.setOnClickListener(this);
        ImageView imageView3 = (ImageView) findViewById(R.id.air_mouse);
        this.airMouseButton = imageView3;
        imageView3.setOnClickListener(this);
        ImageView imageView4 = (ImageView) findViewById(R.id.iv_switch);
        this.switchButton = imageView4;
        imageView4.setOnClickListener(this);
        // Disconnect is disabled while HDMI is connected, checked once at inflation.
        this.switchButton.setEnabled(!HardwareDisplayManager.getInstance(getContext().getApplicationContext()).isHdmiConnected());
        ImageView imageView5 = (ImageView) findViewById(R.id.iv_volume);
        this.volumeButton = imageView5;
        if (imageView5 != null) {
            imageView5.setOnClickListener(this);
        }
    }
}
