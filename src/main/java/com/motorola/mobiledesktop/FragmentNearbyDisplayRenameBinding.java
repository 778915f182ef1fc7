package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of fragment_nearby_display_rename; RenameDisplayDialogActivity.java looks each one up and passes it in.
 */
public final class FragmentNearbyDisplayRenameBinding {
    public final NestedScrollView root;
    public final Button cancel;
    public final ImageView clear;
    public final EditText location;
    public final EditText name;
    public final Button ok;

    public FragmentNearbyDisplayRenameBinding(NestedScrollView root, Button cancel, ImageView clear, EditText location, EditText name, Button ok) {
        this.root = root;
        this.cancel = cancel;
        this.clear = clear;
        this.location = location;
        this.name = name;
        this.ok = ok;
    }

    public NestedScrollView getRoot() {
        return this.root;
    }
}
