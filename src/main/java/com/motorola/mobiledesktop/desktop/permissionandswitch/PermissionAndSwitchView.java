package com.motorola.mobiledesktop.desktop.permissionandswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.RadioStateTracker;

/**
 * Linear layout that is its own click listener; onClick has an empty body, so clicks reaching it
 * do nothing. Its presenter (PermissionAndSwitchStatusHelper) checks the permission groups and the
 * watched switches the screen sets; while one is unmet this view shows and the host view it
 * governs is hidden, and when all are met the other way round.
 */
public class PermissionAndSwitchView extends LinearLayout implements View.OnClickListener {
    /** The screen that owns the view, asked to request permissions. */
    public interface ChangeListener {
        void onStartRequestPermission(String[] permissions, boolean needRationale);
    }

    public PermissionAndSwitchStatusHelper presenter;
    public ChangeListener changeListener;
    public View hostView;
    /** The first permission group found missing in the last check, null when none. */
    public String[] missingPermissions;
    public boolean permissionAndSwitchResult;

    public boolean getPermissionResult() {
        for (String[] group : this.presenter.permissionGroups) {
            if (!PermissionHelper.hasPermissions(getContext(), group)) {
                return false;
            }
        }
        return true;
    }

    public boolean getPermssionAndSwitchResult() {
        return this.permissionAndSwitchResult;
    }

    protected PermissionAndSwitchView() {
        super(null);
    }

    public PermissionAndSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.presenter = new PermissionAndSwitchStatusHelper();
        this.presenter.callback = new RadioStateTracker() {
            @Override
            public void setActive(boolean allMet) {
                permissionAndSwitchResult = allMet;
                setVisibility(allMet ? View.GONE : View.VISIBLE);
                if (hostView != null) {
                    hostView.setVisibility(allMet ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void updatePermissions(String[] permissions, boolean runtime) {
                missingPermissions = permissions;
            }
        };
    }

    /** The presenter's mode: 1 for the display screen (Wi-Fi counts as on while HDMI is up). */
    public final void setMode(int mode) {
        this.presenter.mode = mode;
    }

    /** Checks the permissions and switches again and shows the result. */
    public final void refresh() {
        this.missingPermissions = null;
        this.presenter.updateStatus();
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
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotoDesktopLog.debug("PermissionAndSwitchView", "onDetachedFromWindow()");
        this.presenter.destroy2();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
