package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.readyfor.dashboard.ui.AIRootActivity;

/**
 * Window insets listener of AIRootActivity (kind 0): the AI search window draws under the system
 * bars and has no toolbar, so its root is padded by the status bar inset at the top (the bottom
 * navigation inset is BaseAppCompatActivity's NavHeightInsetsListener's). Written from its one
 * caller (job not shown beyond the registration): the plainest form of an insets listener an
 * activity registers for its root.
 */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final AIRootActivity activity;

    public WindowInsetsHandler(AIRootActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        View root = this.activity.binding == null ? null : this.activity.binding.root;
        if (root != null) {
            int top = insets.getInsets(WindowInsets.Type.statusBars()).top;
            root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
        }
        return insets;
    }
}
