/*
 * Binds the delete confirmation dialog layout, whose root is a CardView, to typed fields for its
 * title, info text, checkbox row and its cancel and delete buttons. inflate builds the view tree
 * and hands it to bind, which resolves all seven child views before constructing the binding, so a
 * returned object has every field non-null. Fields are final and set once in the private
 * constructor.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class DeleteConfirmDialogViewBinding {
    public final LinearLayout checkboxContainer;
    public final Button deleteDialogBtnCancel;
    public final Button deleteDialogBtnDelete;
    public final CheckBox deleteDialogCheckbox;
    public final TextView deleteDialogCheckboxInfo;
    public final TextView deleteDialogInfo;
    public final TextView deleteDialogTitle;
    private final CardView rootView;

    public static DeleteConfirmDialogViewBinding inflate(LayoutInflater layoutInflater) {
        // Passing a null parent means layout_* attributes on the dialog's root are not applied.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DeleteConfirmDialogViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here. When z is true the view is added to viewGroup
        // afterward, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.delete_confirm_dialog_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CardView getRootView() {
        return this.rootView;
    }

    private DeleteConfirmDialogViewBinding(CardView cardView, LinearLayout linearLayout, Button button, Button button2, CheckBox checkBox, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = cardView;
        this.checkboxContainer = linearLayout;
        this.deleteDialogBtnCancel = button;
        this.deleteDialogBtnDelete = button2;
        this.deleteDialogCheckbox = checkBox;
        this.deleteDialogCheckboxInfo = textView;
        this.deleteDialogInfo = textView2;
        this.deleteDialogTitle = textView3;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent. The
     * variable i always holds the id being searched, so the exception names exactly the missing
     * view. For example, if the cancel button is found but the delete button is not, i is
     * delete_dialog_btn_delete when control falls through to the throw.
     */
    public static DeleteConfirmDialogViewBinding bind(View view) {
        int i = R.id.checkbox_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.delete_dialog_btn_cancel;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = R.id.delete_dialog_btn_delete;
                Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                if (button2 != null) {
                    i = R.id.delete_dialog_checkbox;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
                    if (checkBox != null) {
                        i = R.id.delete_dialog_checkbox_info;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.delete_dialog_info;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.delete_dialog_title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    // The root is cast to CardView, so binding a root of another
                                    // type fails with ClassCastException even when every child is
                                    // present.
                                    return new DeleteConfirmDialogViewBinding((CardView) view, linearLayout, button, button2, checkBox, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
