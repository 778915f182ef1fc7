/*
 * Editor-action listener that dispatches on kind. Kind 0 forwards the event, with the target
 * fragment, to AIRootFragment.dispatchEditorAction. Any other kind treats the target as an
 * EditDeviceNameDialogActivity: on action id 6 it returns the trimmed text as the
 * result_device_name extra with result code 10 and finishes the activity.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.settings.EditDeviceNameDialogActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    public EditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                return AIRootFragment.dispatchEditorAction((AIRootFragment) obj, textView, i, keyEvent);
            default:
                int mode = EditDeviceNameDialogActivity.defaultMode;
                boolean handled = false;
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Other actions return false, leaving
                // them to default handling.
                if (i == 6) {
                    Intent intent = new Intent();
                    // The text is trimmed, so "  Phone " comes back as "Phone".
                    intent.putExtra("result_device_name", textView.getText().toString().trim());
                    ((EditDeviceNameDialogActivity) obj).setResult(10, intent);
                    ((EditDeviceNameDialogActivity) obj).finish();
                    handled = true;
                }
                return handled;
        }
    }
}
