package com.motorola.mobiledesktop;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of dialog_file_share_expose; Phone2PcFilesTransferActivity looks each one up and passes it in.
 */
public final class DialogFileShareExposeBinding {
    public final LinearLayout root;
    public final TextView desTv;
    public final TextView negativeTv;
    public final CheckBox notShowCb;
    public final LinearLayout notShowLl;
    public final TextView positiveTv;
    public final TextView titleTv;

    public DialogFileShareExposeBinding(LinearLayout root, TextView desTv, TextView negativeTv, CheckBox notShowCb, LinearLayout notShowLl, TextView positiveTv, TextView titleTv) {
        this.root = root;
        this.desTv = desTv;
        this.negativeTv = negativeTv;
        this.notShowCb = notShowCb;
        this.notShowLl = notShowLl;
        this.positiveTv = positiveTv;
        this.titleTv = titleTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
