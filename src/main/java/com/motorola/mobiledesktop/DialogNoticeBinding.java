package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.dialog_notice, the notice dialog: an optional icon,
 * a title, a description and the confirm and cancel buttons. Callers fill in the texts.
 * ActionNoticeCommonDialogActivity also shows the option row (gone by default) with its check box.
 */
public final class DialogNoticeBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView desc;
    public final TextView confirm;
    public final TextView cancel;
    public final LinearLayout optionRow;
    public final CheckBox checkBox;

    private DialogNoticeBinding(LinearLayout root, ImageView icon, TextView title, TextView desc, TextView confirm, TextView cancel,
            LinearLayout optionRow, CheckBox checkBox) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.confirm = confirm;
        this.cancel = cancel;
        this.optionRow = optionRow;
        this.checkBox = checkBox;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static DialogNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Every view is required; the exception names the first id the layout lacks. */
    public static DialogNoticeBinding bind(View view) {
        int id = R.id.notice_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.notice_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.notice_desc;
                TextView desc = (TextView) ViewBindings.findChildViewById(view, id);
                if (desc != null) {
                    id = R.id.notice_confirm;
                    TextView confirm = (TextView) ViewBindings.findChildViewById(view, id);
                    if (confirm != null) {
                        id = R.id.notice_cancel;
                        TextView cancel = (TextView) ViewBindings.findChildViewById(view, id);
                        if (cancel != null) {
                            id = R.id.notice_option_row;
                            LinearLayout optionRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (optionRow != null) {
                                id = R.id.notice_option_check;
                                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                if (checkBox != null) {
                                    return new DialogNoticeBinding((LinearLayout) view, icon, title, desc, confirm, cancel, optionRow, checkBox);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
