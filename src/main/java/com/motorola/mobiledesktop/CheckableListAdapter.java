/*
 * Supplies a dialog list with one row per label and, as each row view is built, marks that row
 * checked in the list view when the controller's checkedItems array flags its position.
 */
package com.motorola.mobiledesktop;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckableListAdapter extends ArrayAdapter {
    public final DialogController controller;
    public final AlertController$RecycleListView listView;

    public CheckableListAdapter(DialogController dialogController, ContextThemeWrapper contextThemeWrapper, int i, CharSequence[] charSequenceArr, AlertController$RecycleListView alertController$RecycleListView) {
        super(contextThemeWrapper, i, 16908308, charSequenceArr);
        this.controller = dialogController;
        this.listView = alertController$RecycleListView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        // A null array leaves every row as it is. Rows flagged false are not unchecked here. The
        // position must lie within the array's length.
        boolean[] zArr = this.controller.checkedItems;
        if (zArr != null && zArr[i]) {
            this.listView.setItemChecked(i, true);
        }
        return view2;
    }
}
