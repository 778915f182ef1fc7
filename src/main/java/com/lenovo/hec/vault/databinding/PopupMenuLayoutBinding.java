/*
 * View binding for the popup menu layout: a LinearLayout root holding six LinearLayout entries for
 * connected devices, downloads, multi-select, settings, tutorial and update-to. inflate builds the
 * view unattached, adds it to root on request and calls bind. bind looks up the entries in a fixed
 * order, keeping the current one in id. The first entry that cannot be found ends the labeled
 * block and raises a NullPointerException naming it, so the binding is built only when all six are
 * present.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PopupMenuLayoutBinding {

    private final LinearLayout rootView;

    /**
     * Each menu field is final and set once through bind, so it keeps pointing at the same view
     * inside getRoot for the whole life of the binding.
     */
    public final LinearLayout menuConnectedDevices;

    public final LinearLayout menuDownloads;

    public final LinearLayout menuMultiSelect;

    public final LinearLayout menuSettings;

    public final LinearLayout menuTutorial;

    public final LinearLayout menuUpdateTo;

    private PopupMenuLayoutBinding(LinearLayout rootView, LinearLayout menuConnectedDevices,
                                   LinearLayout menuDownloads, LinearLayout menuMultiSelect, LinearLayout menuSettings,
                                   LinearLayout menuTutorial, LinearLayout menuUpdateTo) {
        this.rootView = rootView;
        this.menuConnectedDevices = menuConnectedDevices;
        this.menuDownloads = menuDownloads;
        this.menuMultiSelect = menuMultiSelect;
        this.menuSettings = menuSettings;
        this.menuTutorial = menuTutorial;
        this.menuUpdateTo = menuUpdateTo;
    }

    public static PopupMenuLayoutBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * root may be null only when attachToRoot is false, since addView is called on it otherwise.
     */
    public static PopupMenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.popup_menu_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PopupMenuLayoutBinding bind(View rootView) {

        // Updated before each lookup; after a break it still holds the id that failed.
        int id;
        missingId:
        {
            id = R.id.menu_connected_devices;
            // Every lookup is cast to LinearLayout, so an entry of another view type with this id
            // fails with a ClassCastException.
            LinearLayout menuConnectedDevices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuConnectedDevices == null) {
                break missingId;
            }

            id = R.id.menu_downloads;
            LinearLayout menuDownloads = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuDownloads == null) {
                break missingId;
            }

            id = R.id.menu_multi_select;
            LinearLayout menuMultiSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuMultiSelect == null) {
                break missingId;
            }

            id = R.id.menu_settings;
            LinearLayout menuSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuSettings == null) {
                break missingId;
            }

            id = R.id.menu_tutorial;
            LinearLayout menuTutorial = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuTutorial == null) {
                break missingId;
            }

            id = R.id.menu_update_to;
            LinearLayout menuUpdateTo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuUpdateTo == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new PopupMenuLayoutBinding((LinearLayout) rootView, menuConnectedDevices,
                    menuDownloads, menuMultiSelect, menuSettings, menuTutorial, menuUpdateTo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if menu_settings is absent, the three earlier lookups pass and the message ends
        // with the menu_settings resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
