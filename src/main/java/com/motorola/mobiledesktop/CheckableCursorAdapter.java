/*
 * Shows cursor rows as a multi-choice list: each row's label column fills a CheckedTextView, and
 * its checked column sets the list's checked state at the row's position. Both column indexes are
 * looked up once, by the names the dialog controller holds. Views are inflated from the alert
 * controller's multi-choice layout.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.Cursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.app.AlertController;

public final class CheckableCursorAdapter extends CursorAdapter {

    public final DialogController host;
    public final AlertController.RecycleListView listView;
    public final AlertDialogController layoutHolder;
    public final int labelColumn;
    public final int checkedColumn;

    public CheckableCursorAdapter(DialogController dialogController, ContextThemeWrapper contextThemeWrapper, Cursor cursor, AlertController.RecycleListView recycleListView, AlertDialogController alertDialogController) {
        // The false turns off auto-requery, so the adapter does not reload the cursor when its
        // content changes.
        super(contextThemeWrapper, cursor, false);
        this.host = dialogController;
        this.listView = recycleListView;
        this.layoutHolder = alertDialogController;
        // Reads back the cursor just given to super. getColumnIndexOrThrow throws
        // IllegalArgumentException if either named column is absent.
        Cursor cursor2 = getCursor();
        this.labelColumn = cursor2.getColumnIndexOrThrow(dialogController.labelColumnName);
        this.checkedColumn = cursor2.getColumnIndexOrThrow(dialogController.checkedColumnName);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(this.labelColumn));
        int position = cursor.getPosition();
        // Only the value 1 counts as checked; 0, 2 or any other value leaves the row unchecked.
        boolean checked = cursor.getInt(this.checkedColumn) == 1;
        this.listView.setItemChecked(position, checked);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The layout is not attached to the parent here. bindView then casts android.R.id.text1 to
        // CheckedTextView, so the layout must hold one with that id.
        return this.host.inflater.inflate(this.layoutHolder.multiChoiceLayout, viewGroup, false);
    }
}
