/*
 * Binds a dialog layout with a ConstraintLayout root holding a title, a description, an icon and a
 * MaterialButton named open. Both inflate overloads end in bind, which checks the four children in
 * the order desc, icon, open, title and creates the binding only when all of them are found.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class OpenSharehubDialogBinding {
    public final TextView desc;
    public final ImageView dialogShareHubIcon;
    public final MaterialButton open;
    private final ConstraintLayout rootView;
    public final TextView title;

    public static OpenSharehubDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static OpenSharehubDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.open_sharehub_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * The two TextView parameters are told apart only by position: the first becomes desc and the
     * second becomes title, matching the lookups in bind.
     */
    private OpenSharehubDialogBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, MaterialButton materialButton, TextView textView2) {
        this.rootView = constraintLayout;
        this.desc = textView;
        this.dialogShareHubIcon = imageView;
        this.open = materialButton;
        this.title = textView2;
    }

    /**
     * i starts at R.id.desc and is replaced before each later lookup. If the icon is missing, for
     * example, the throw reports dialog_share_hub_icon and the open button is never searched for.
     */
    public static OpenSharehubDialogBinding bind(View view) {
        int i = R.id.desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.dialog_share_hub_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.open;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                if (materialButton != null) {
                    i = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // The root is cast to ConstraintLayout last, after all four lookups
                        // succeed.
                        return new OpenSharehubDialogBinding((ConstraintLayout) view, textView, imageView, materialButton, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
