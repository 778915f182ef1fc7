/*
 * Gives typed access to a single-button dialog layout: a ConstraintLayout root holding one
 * description TextView and one Button. Inflation always routes through bind, which resolves both
 * children before the binding exists.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class DialogOneButtonBinding {
    public final Button button;
    public final TextView desc;
    private final ConstraintLayout rootView;

    public static DialogOneButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DialogOneButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_one_button, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    private DialogOneButtonBinding(ConstraintLayout constraintLayout, Button button, TextView textView) {
        this.rootView = constraintLayout;
        this.button = button;
        this.desc = textView;
    }

    /**
     * The button is looked up first, then the description. i is reassigned before each lookup, so
     * the thrown message carries the resource name of whichever view was missing, such as the desc
     * id when only the button exists.
     */
    public static DialogOneButtonBinding bind(View view) {
        int i = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root is cast to ConstraintLayout only after both children are found.
                return new DialogOneButtonBinding((ConstraintLayout) view, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
