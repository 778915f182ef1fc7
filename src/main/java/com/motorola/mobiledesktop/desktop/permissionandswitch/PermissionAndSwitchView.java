package com.motorola.mobiledesktop.desktop.permissionandswitch;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RadioStateTracker;

/**
 * Linear layout that is its own click listener; onClick has an empty body, so clicks reaching it
 * do nothing. It shows one prompt while a permission group or switch of its feature (config) is
 * missing, and hides the content it governs (containerView) until everything is met; a tap on the
 * prompt hands the missing group to the changeListener or opens the switch's settings.
 */
public class PermissionAndSwitchView extends LinearLayout implements View.OnClickListener {
    /** The screen that requests the permissions the view finds missing. */
    public interface ChangeListener {
        void onStartRequestPermission(String[] permissionList, boolean needRationale);
    }

    public final PermissionAndSwitchStatusHelper config = new PermissionAndSwitchStatusHelper();
    public ChangeListener changeListener;
    public View containerView;
    public final TextView promptTv;
    public boolean permissionResult = true;
    public boolean switchResult = true;
    public String[] missingPermissions;
    public boolean missingNeedRationale;
    public String missingSwitch;
    /** What the check pass under way has found missing; setActive, which ends every pass, takes it. */
    public String[] pendingPermissions;
    public boolean pendingNeedRationale;
    public String pendingSwitch;

    public final RadioStateTracker tracker = new RadioStateTracker() {
        @Override
        public void setActive(boolean granted) {
            missingPermissions = pendingPermissions;
            missingNeedRationale = pendingNeedRationale;
            missingSwitch = pendingSwitch;
            permissionResult = pendingPermissions == null;
            switchResult = pendingSwitch == null;
            pendingPermissions = null;
            pendingSwitch = null;
            show(granted);
        }

        @Override
        public void updatePermissions(String[] group, boolean needRationale) {
            pendingPermissions = group;
            pendingNeedRationale = needRationale;
        }

        @Override
        public void onSwitchChanged(String name, boolean on) {
            super.onSwitchChanged(name, on);
            boolean missing = "HOTSPOT".equals(name) ? on : !on;
            if (missing && pendingSwitch == null) {
                pendingSwitch = name;
            }
        }
    };

    public boolean getPermissionResult() {
        return permissionResult;
    }

    public boolean getPermssionAndSwitchResult() {
        return permissionResult && switchResult;
    }

    protected PermissionAndSwitchView() {
        super(null);
        this.promptTv = null;
    }

    public PermissionAndSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        promptTv = new TextView(context);
        promptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromptClick();
            }
        });
        addView(promptTv);
        config.callback = tracker;
        setVisibility(GONE);
    }

    /** The feature this view checks: the status helper's mode. */
    public final void setType(int type) {
        config.mode = type;
    }

    /** Checks the groups and switches again; the tracker's setActive shows the result. */
    public final void refresh() {
        config.updateStatus();
    }

    public final void show(boolean granted) {
        setVisibility(granted ? GONE : VISIBLE);
        if (containerView != null) {
            containerView.setVisibility(granted ? VISIBLE : GONE);
        }
        if (missingPermissions != null) {
            promptTv.setText(R.string.allow_access);
        } else if ("BLUETOOTH".equals(missingSwitch)) {
            promptTv.setText(R.string.turn_on_bluetooth);
        } else if ("WIFI".equals(missingSwitch)) {
            promptTv.setText(R.string.turn_on_wifi);
        } else if (missingSwitch != null) {
            promptTv.setText(R.string.open_location_turn_on);
        }
    }

    public final void onPromptClick() {
        if (missingPermissions != null) {
            if (changeListener != null) {
                changeListener.onStartRequestPermission(missingPermissions, missingNeedRationale);
            }
            return;
        }
        String action = "BLUETOOTH".equals(missingSwitch) ? Settings.ACTION_BLUETOOTH_SETTINGS
                : "WIFI".equals(missingSwitch) ? Settings.ACTION_WIFI_SETTINGS
                : "LOCATION".equals(missingSwitch) ? Settings.ACTION_LOCATION_SOURCE_SETTINGS
                : Settings.ACTION_WIRELESS_SETTINGS;
        getContext().startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Logged on both gaining and losing focus; only gaining focus gets past the check below.
        MiscUtils.logConcatBool("onWindowFocusChanged() hasWindowFocus: ", "PermissionAndSwitchView", hasWindowFocus);
        if (hasWindowFocus) {
            refresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotoDesktopLog.debug("PermissionAndSwitchView", "onDetachedFromWindow()");
        config.destroy2();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
