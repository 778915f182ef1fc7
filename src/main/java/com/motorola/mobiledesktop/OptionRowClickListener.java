package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CheckBox;

import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

/**
 * Click on the option row of ActionNoticeCommonDialogActivity (styles 6, 27, 29 and 31 set kinds
 * 0, 1, 2 and 3). The row holds the check box, so a click anywhere on it flips the box; the button
 * listeners (ClickActionListener4) read the box when the user answers.
 */
public final class OptionRowClickListener implements View.OnClickListener {
    public final ActionNoticeCommonDialogActivity activity;
    public final int kind;

    public OptionRowClickListener(ActionNoticeCommonDialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3: {
                CheckBox checkBox = this.activity.binding.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            default:
                return;
        }
    }
}
