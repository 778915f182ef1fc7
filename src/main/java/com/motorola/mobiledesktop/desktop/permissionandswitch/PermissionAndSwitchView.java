package com.motorola.mobiledesktop.desktop.permissionandswitch;

import android.view.View;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * Linear layout that is its own click listener; onClick has an empty body, so clicks reaching it
 * do nothing.
 */
public class PermissionAndSwitchView extends LinearLayout implements View.OnClickListener {
    public boolean getPermissionResult() {
        throw null;
    }

    public boolean getPermssionAndSwitchResult() {
        throw null;
    }

    protected PermissionAndSwitchView() {
        super(null);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Logged on both gaining and losing focus; only gaining focus gets past the check below.
        MiscUtils.logConcatBool("onWindowFocusChanged() hasWindowFocus: ", "PermissionAndSwitchView", hasWindowFocus);
        if (hasWindowFocus) {
            throw null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotoDesktopLog.debug("PermissionAndSwitchView", "onDetachedFromWindow()");
        throw null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
