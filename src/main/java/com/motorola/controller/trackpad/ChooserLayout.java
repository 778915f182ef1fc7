/*
 * Shows the mode buttons for the connected display (desktop, TV, video chat, game, win365 and
 * mirror) while the trackpad state is CHOOSER, and launches the chosen mode on the trackpad
 * controller's display. onFinishInflate looks up whichever buttons the layout has and routes their
 * clicks to onClick. updateLayout reshapes the mirror button depending on whether the win365
 * button is shown, then calls updateButtonsEnabled, which enables each button from a global
 * setting and from whether wifiDisplay is the active display. Listener objects are added in
 * onAttachedToWindow and removed in onDetachedFromWindow, so the same instances must be used for
 * both. setMotoWifiDisplay supplies the display used for the header and for the enabled checks.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.ConfigRefreshTask;
import com.motorola.mobiledesktop.DeviceFeatures2;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.ChooserLifecycleCallback;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.TrackpadStateHolder;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChooserLayout extends BaseTrackpadLayout {
    /**
     * The value 0 also serves below as View.VISIBLE, LinearLayout.HORIZONTAL, Toast.LENGTH_SHORT,
     * a zero width and zero padding.
     */
    public static final int DEFAULT_INDEX = 0;
    public View desktopLayout;
    public ImageView statusIcon;
    public View tvLayout;
    public LinearLayout mirrorLayout = null;
    public View wccLayout = null;
    /**
     * Stays null until setMotoWifiDisplay is called, and getConnectedDisplayName then returns an
     * empty string.
     */
    public MotoWifiDisplay wifiDisplay = null;

    @Override
    public final void onStateChanged(TrackpadState oldState, TrackpadState newState) {
        boolean visible = newState == TrackpadState.CHOOSER;
        // The buttons are refreshed before the view becomes visible, so it appears with current
        // enabled states; 8 is View.GONE.
        if (visible) {
            updateLayout();
        }
        setVisibility(visible ? DEFAULT_INDEX : 8);
    }

    @Override
    public final void refresh() {
        TrackpadStateHolder stateHolder = this.stateMachine;
        // The stateMachine field comes from the base class and may still be null. A hidden chooser
        // skips the work, because onStateChanged refreshes it when it becomes visible.
        if (stateHolder != null && stateHolder.state == TrackpadState.CHOOSER) {
            updateLayout();
        }
    }

    public final void updateLayout() {
        // A layout without a wcc_layout button leaves the mirror button as inflated. When the
        // button exists, mirrorLayout must also exist, and its parent must be a ConstraintLayout
        // for the cast below.
        if (this.wccLayout != null) {
            boolean readyForW365Mode = DeviceFeatures2.getInstance(getContext().getApplicationContext()).isWccReady();
            this.wccLayout.setVisibility(readyForW365Mode ? DEFAULT_INDEX : 8);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.mirrorLayout.getLayoutParams();
            if (readyForW365Mode) {
                DeviceFeatures2 deviceSupport = DeviceFeatures2.getInstance(getContext().getApplicationContext());
                // Fills the win365 button's icon and title through DeviceFeatures2 before the
                // button is shown.
                deviceSupport.bindIconAndLabel(getContext(), (ImageView) findViewById(R.id.mode_windows_icon), (TextView) findViewById(R.id.mode_windows_title));
                // Width 0 in ConstraintLayout means match constraints, so the mirror button shares
                // the row.
                params.width = DEFAULT_INDEX;
                this.mirrorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // With two buttons in the row, the mirror content is stacked vertically with dp_16
                // top and dp_12 bottom padding.
                this.mirrorLayout.setOrientation(LinearLayout.VERTICAL);
                this.mirrorLayout.setPadding(DEFAULT_INDEX, getResources().getDimensionPixelSize(R.dimen.dp_16), DEFAULT_INDEX, getResources().getDimensionPixelSize(R.dimen.dp_12));
            } else {
                // When alone, the mirror button spans the parent (-1 is MATCH_PARENT), with
                // centred horizontal content.
                params.width = -1;
                this.mirrorLayout.setGravity(Gravity.CENTER);
                // Orientation 0 is horizontal, with dp_24 padding above and below.
                this.mirrorLayout.setOrientation(DEFAULT_INDEX);
                this.mirrorLayout.setPadding(DEFAULT_INDEX, getResources().getDimensionPixelSize(R.dimen.dp_24), DEFAULT_INDEX, getResources().getDimensionPixelSize(R.dimen.dp_24));
            }
            // The width change takes effect only once the params are set back on the view, which
            // also requests a new layout.
            this.mirrorLayout.setLayoutParams(params);
        }
        // Enabled states are refreshed even when the layout has no win365 button.
        updateButtonsEnabled();
    }

    /**
     * Each button is enabled only when its global setting equals 1 and wifiDisplay is the active
     * display; a missing setting counts as 1. For example, ready_for_tv_mode = 0 disables the TV
     * button even while the display is connected. The win365 button uses MotoSettingsUtils instead
     * of a global setting. Disabled buttons still reach onClick on API 31 and later.
     */
    public final void updateButtonsEnabled() {
        Context context = getContext();
        boolean isActive = HardwareDisplayManager.getInstance(context).isActiveDisplay(this.wifiDisplay);
        View view = this.desktopLayout;
        if (view != null) {
            view.setEnabled(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_desktop_mode", 1) == 1 && isActive);
        }
        View view2 = this.tvLayout;
        if (view2 != null) {
            view2.setEnabled(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_tv_mode", 1) == 1 && isActive);
        }
        View view5 = this.gameLayout;
        if (view5 != null) {
            view5.setEnabled(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_game_mode", 1) == 1 && isActive);
        }
        View view6 = this.videoLayout;
        if (view6 != null) {
            view6.setEnabled(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_video_chat_mode", 1) == 1 && isActive);
        }
        LinearLayout linearLayout3 = this.mirrorLayout;
        if (linearLayout3 != null) {
            linearLayout3.setEnabled(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_mirror_mode", 1) == 1 && isActive);
        }
        View view3 = this.wccLayout;
        if (view3 != null) {
            view3.setEnabled(MotoSettingsUtils.isW365ModeEnabled(context) && isActive);
        }
    }

    /**
     * Added to HardwareDisplayManager on attach and removed from its listener list on detach.
     */
    public final ChooserLifecycleCallback connectionListener = new ChooserLifecycleCallback(this, 4);
    public TextView nameText;
    public View videoLayout;
    public View gameLayout;

    public ChooserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        HardwareDisplayManager.getInstance(getContext()).addListener(this.connectionListener);
        // Removal on detach checks the same flag, so adding and removing stay paired as long as
        // supported does not change while the view is attached.
        if (DeviceFeatures2.getInstance(getContext()).supported) {
            DeviceFeatures2.getInstance(getContext()).listeners.add(this.modeListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HardwareDisplayManager.getInstance(getContext()).listeners.remove(this.connectionListener);
        if (DeviceFeatures2.getInstance(getContext()).supported) {
            DeviceFeatures2.getInstance(getContext()).listeners.remove(this.modeListener);
        }
    }

    /**
     * Field initializers run before the constructor body, so this exists before any attach.
     */
    public final ConfigRefreshTask modeListener = new ConfigRefreshTask(this, 0);

    @Override
    public final void onClick(View v) {
        // Disabled buttons arrive here only because onFinishInflate allows clicks when disabled.
        // They show a short toast and launch nothing.
        if (!v.isEnabled()) {
            android.widget.Toast.makeText(getContext(), getResources().getText(R.string.disabled_by_it_admin), DEFAULT_INDEX).show();
            return;
        }
        Context context = getContext();
        SplashScreenManager splashScreenManager = SplashScreenManager.getInstance(context.getApplicationContext());
        int displayId = TrackpadController.getInstance(context.getApplicationContext()).displayId;
        // Each button maps to a mode string for launchDesktopOnDisplay. A view that matches none
        // launches nothing but still reaches switchMode.
        if (v == this.desktopLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "normal");
        } else if (v == this.tvLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "video");
        } else if (v == this.videoLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "videochat");
        } else if (v == this.gameLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "game");
        } else if (v == this.wccLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "win365");
        } else if (v == this.mirrorLayout) {
            splashScreenManager.launchDesktopOnDisplay(displayId, "mirror");
        }
        // Switches the trackpad to the mode saved under TrackpadMode, or 0 when none is saved.
        // DpadLayout stores 2 there when it becomes visible.
        switchMode(Prefs.getInt(getContext(), "TrackpadMode", DEFAULT_INDEX));
    }

    /**
     * Builds "location alias", or "location name" when the alias is empty. For example, location
     * "Living room", empty alias and name "TV-1" give "Living room TV-1". An empty location adds
     * no leading space.
     */
    private String getConnectedDisplayName() {
        StringBuilder sb = new StringBuilder();
        MotoWifiDisplay wifiDisplay = this.wifiDisplay;
        if (wifiDisplay != null) {
            if (!TextUtils.isEmpty(wifiDisplay.mLocation)) {
                sb.append(this.wifiDisplay.mLocation);
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(this.wifiDisplay.mDeviceAlias)) {
                sb.append(this.wifiDisplay.mDeviceAlias);
            } else {
                sb.append(this.wifiDisplay.mDeviceName);
            }
        }
        return sb.toString();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each button is optional. A missing id leaves the field null, and every later use checks
        // for null.
        View findViewById = findViewById(R.id.desktop_layout);
        this.desktopLayout = findViewById;
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
        View findViewById2 = findViewById(R.id.tv_layout);
        this.tvLayout = findViewById2;
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(this);
        }
        View findViewById3 = findViewById(R.id.video_layout);
        this.videoLayout = findViewById3;
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(this);
        }
        View findViewById5 = findViewById(R.id.game_layout);
        this.gameLayout = findViewById5;
        if (findViewById5 != null) {
            findViewById5.setOnClickListener(this);
        }
        View findViewById4 = findViewById(R.id.wcc_layout);
        this.wccLayout = findViewById4;
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(this);
        }
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.mirror_layout);
        this.mirrorLayout = linearLayout2;
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(this);
        }
        this.nameText = (TextView) findViewById(R.id.name);
        this.statusIcon = (ImageView) findViewById(R.id.statusIcon);
        // setAllowClickWhenDisabled exists from API 31. Below that, disabled buttons deliver no
        // click, so the admin toast is never shown.
        if (Build.VERSION.SDK_INT >= 31) {
            View view = this.desktopLayout;
            if (view != null) {
                view.setAllowClickWhenDisabled(true);
            }
            View view2 = this.tvLayout;
            if (view2 != null) {
                view2.setAllowClickWhenDisabled(true);
            }
            View view3 = this.videoLayout;
            if (view3 != null) {
                view3.setAllowClickWhenDisabled(true);
            }
            View view5 = this.gameLayout;
            if (view5 != null) {
                view5.setAllowClickWhenDisabled(true);
            }
            View view4 = this.wccLayout;
            if (view4 != null) {
                view4.setAllowClickWhenDisabled(true);
            }
            LinearLayout linearLayout4 = this.mirrorLayout;
            if (linearLayout4 != null) {
                linearLayout4.setAllowClickWhenDisabled(true);
            }
        }
    }

    /**
     * Only the name and icon are updated here; enabled states pick up the new display on the next
     * updateLayout. Selecting the TextView lets a marquee ellipsize scroll long names.
     */
    public void setMotoWifiDisplay(MotoWifiDisplay wifiDisplay) {
        this.wifiDisplay = wifiDisplay;
        if (this.nameText != null) {
            this.nameText.setText(getConnectedDisplayName());
            this.nameText.setSelected(true);
        }
        ImageView imageView = this.statusIcon;
        // With a null display the previous icon stays; mIsHdmi picks the cable icon over the Wi-Fi
        // one.
        if (imageView != null && this.wifiDisplay != null) {
            if (this.wifiDisplay.mIsHdmi) {
                imageView.setImageResource(R.drawable.ic_dashboard_cable);
            } else {
                imageView.setImageResource(R.drawable.ic_dashboard_wifi);
            }
        }
    }
}
