package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one child row (child_layout) of ExpandListAdapter: the check box, the app's label and
 * icon, and the row layout that toggles the box when tapped. Fields stay null until assigned.
 */
public final class ChildViewHolder {
    public CheckBox checkBox;
    public TextView selectedApp;
    public ImageView selectedIcon;
    public View childLayout;
}
