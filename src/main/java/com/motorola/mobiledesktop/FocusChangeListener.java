package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;

/**
 * One focus listener type serves several launcher targets; kind decides how owner and binding are
 * cast, so they must match the kind passed in.
 * Kind 0: a card of ManageContactsActivity's grid (ContactListAdapter, ManageContactsLayoutBinding).
 * Kind 1: a row of the desktop contacts grid (ContactAdapter): focus tells the launcher's view
 * model which row has focus, as a hover does.
 * Kind 2: a card of ManageAppFragment's app grid (ManageAppsAdapter, CardBinding): focus
 * highlights the card as a hover does (HoverListener2 kind 1), so hover and focus match.
 * Kind 4: ManageContactsActivity's help view: focus moves the highlight to the focus view, as a
 * hover does (HoverDispatcher kind 5).
 * Kind 6: a tool icon of ToolIconAdapter: focus shows the hover border (HoverDispatcher kind 9).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object binding;

    public FocusChangeListener(ManageContactsActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.position = -1;
        this.binding = null;
    }

    public FocusChangeListener(RecyclerView.Adapter owner, int position, Object binding, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                ContactListAdapter adapter = (ContactListAdapter) this.owner;
                ManageContactsLayoutBinding cardBinding = (ManageContactsLayoutBinding) this.binding;
                if (BuildFlags.isDevBuild) {
                    Log.d(adapter.getLogTag(), "Focus " + hasFocus + ". Position:" + this.position + "," + cardBinding.nameView.getText());
                }
                // A focused card is raised slightly, as a hovered one.
                float scale = hasFocus ? 1.042f : 1.0f;
                cardBinding.cardView.setScaleX(scale);
                cardBinding.cardView.setScaleY(scale);
                return;
            }
            case 1: {
                if (hasFocus) {
                    ContactAdapter contactAdapter = (ContactAdapter) this.owner;
                    contactAdapter.navigator.onRowFocusChanged(contactAdapter.context, contactAdapter.focusTarget, v, false);
                }
                return;
            }
            case 2: {
                ManageAppsAdapter adapter = (ManageAppsAdapter) this.owner;
                CardBinding cardBinding = (CardBinding) this.binding;
                if (BuildFlags.isDevBuild) {
                    Log.d(adapter.tag, "Focus " + hasFocus + ". Position:" + this.position + "," + cardBinding.appName.getText());
                }
                HoverEffects.applyHover(cardBinding.appIconLayout, hasFocus);
                HoverEffects.applyHover(cardBinding.appName, hasFocus);
                HoverEffects.applyTickHover(cardBinding.manageTickLayout, hasFocus);
                return;
            }
            case 4: {
                ManageContactsActivity activity = (ManageContactsActivity) this.owner;
                if (BuildFlags.isDevBuild) {
                    Log.d(activity.logTag, "Focus done: " + hasFocus);
                }
                if (hasFocus) {
                    activity.binding.focusView.requestFocus();
                }
                return;
            }
            case 6: {
                // A tool icon of the overlay's ToolIconAdapter: focus gives it the same border as
                // a hover (HoverDispatcher kind 9); losing focus clears it.
                ToolIconAdapter adapter = (ToolIconAdapter) this.owner;
                if (hasFocus) {
                    v.setBackground(adapter.getContext().getDrawable(com.motorola.leanbacklauncher.R.drawable.border_toolkit_button_hover));
                } else {
                    v.setBackground(null);
                }
                return;
            }
            default:
                throw new IllegalStateException("no focus target for kind " + this.kind);
        }
    }
}
