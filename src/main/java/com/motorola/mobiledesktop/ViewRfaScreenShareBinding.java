package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.view_rfa_screen_share, the RFA screen share page of
 * the online quick settings (RfaScreenController, "RfaScreenShareView"): the RFA and other display
 * mode options with their labels, and the start/stop button. Created only through inflate, so every
 * field is non-null.
 */
public final class ViewRfaScreenShareBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout rfaOption;
    public final TextView rfaText;
    public final ConstraintLayout otherOption;
    public final TextView otherText;
    public final TextView mainButton;

    public ViewRfaScreenShareBinding(ConstraintLayout root, ConstraintLayout rfaOption, TextView rfaText,
                                     ConstraintLayout otherOption, TextView otherText, TextView mainButton) {
        this.root = root;
        this.rfaOption = rfaOption;
        this.rfaText = rfaText;
        this.otherOption = otherOption;
        this.otherText = otherText;
        this.mainButton = mainButton;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without attaching to container.
     */
    public static ViewRfaScreenShareBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return bind(inflater.inflate(R.layout.view_rfa_screen_share, container, false));
    }

    /**
     * The id is set before each lookup, so the message names the first missing view.
     */
    public static ViewRfaScreenShareBinding bind(View view) {
        int id = R.id.rfa_option;
        ConstraintLayout rfaOption = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (rfaOption != null) {
            id = R.id.rfa_text;
            TextView rfaText = (TextView) ViewBindings.findChildViewById(view, id);
            if (rfaText != null) {
                id = R.id.other_option;
                ConstraintLayout otherOption = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (otherOption != null) {
                    id = R.id.other_text;
                    TextView otherText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (otherText != null) {
                        id = R.id.main_button;
                        TextView mainButton = (TextView) ViewBindings.findChildViewById(view, id);
                        if (mainButton != null) {
                            return new ViewRfaScreenShareBinding((ConstraintLayout) view, rfaOption, rfaText,
                                    otherOption, otherText, mainButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
