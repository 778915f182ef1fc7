package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.view_screen_share, the screen share card of the
 * online quick settings (ScreenShareView): the mirror and virtual mode options, the auto start row
 * and the action button. Created only through inflate, so every field is non-null.
 */
public final class ViewScreenShareBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout mirrorLayout;
    public final TextView mirrorTitleTv;
    public final TextView mirrorDescTv;
    public final ConstraintLayout virtualLayout;
    public final TextView virtualTitleTv;
    public final ConstraintLayout autoStartLayout;
    public final TextView autoStartDescTv;
    public final Switch autoStartSwitch;
    public final TextView actionButton;

    public ViewScreenShareBinding(ConstraintLayout root, ConstraintLayout mirrorLayout, TextView mirrorTitleTv, TextView mirrorDescTv,
                                  ConstraintLayout virtualLayout, TextView virtualTitleTv, ConstraintLayout autoStartLayout,
                                  TextView autoStartDescTv, Switch autoStartSwitch, TextView actionButton) {
        this.root = root;
        this.mirrorLayout = mirrorLayout;
        this.mirrorTitleTv = mirrorTitleTv;
        this.mirrorDescTv = mirrorDescTv;
        this.virtualLayout = virtualLayout;
        this.virtualTitleTv = virtualTitleTv;
        this.autoStartLayout = autoStartLayout;
        this.autoStartDescTv = autoStartDescTv;
        this.autoStartSwitch = autoStartSwitch;
        this.actionButton = actionButton;
    }

    /**
     * Inflates without attaching to container. The id is set before each lookup, so the message
     * names the first missing view.
     */
    public static ViewScreenShareBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_screen_share, container, false);
        int id = R.id.screen_share_mirror_cl;
        ConstraintLayout mirrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (mirrorLayout != null) {
            id = R.id.screen_share_mirror_title_tv;
            TextView mirrorTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (mirrorTitleTv != null) {
                id = R.id.screen_share_mirror_desc_tv;
                TextView mirrorDescTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (mirrorDescTv != null) {
                    id = R.id.screen_share_virtual_cl;
                    ConstraintLayout virtualLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (virtualLayout != null) {
                        id = R.id.screen_share_virtual_title_tv;
                        TextView virtualTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (virtualTitleTv != null) {
                            id = R.id.screen_share_auto_start_cl;
                            ConstraintLayout autoStartLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (autoStartLayout != null) {
                                id = R.id.screen_share_auto_start_desc_tv;
                                TextView autoStartDescTv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (autoStartDescTv != null) {
                                    id = R.id.screen_share_auto_start_switch;
                                    Switch autoStartSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                                    if (autoStartSwitch != null) {
                                        id = R.id.screen_share_action_btn;
                                        TextView actionButton = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (actionButton != null) {
                                            return new ViewScreenShareBinding((ConstraintLayout) view, mirrorLayout, mirrorTitleTv, mirrorDescTv,
                                                    virtualLayout, virtualTitleTv, autoStartLayout, autoStartDescTv, autoStartSwitch, actionButton);
                                        }
                                    }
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
