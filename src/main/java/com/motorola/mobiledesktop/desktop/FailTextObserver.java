package com.motorola.mobiledesktop.desktop;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

/**
 * Observer of a connect failure's text, switching on kind. Kind 0: ExternalSetupActivity's
 * external screen form shows the failure section with the text.
 */
public final class FailTextObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public FailTextObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                ExternalSetupActivity activity = (ExternalSetupActivity) this.target;
                String desc = (String) value;
                if (!TextUtils.isEmpty(desc)) {
                    activity.binding.cliView.connectFailTv.setText(desc);
                    StateObserver.showCliPart(activity, activity.binding.cliView.connectFailLl);
                }
                return;
            }
            default:
        }
    }
}
