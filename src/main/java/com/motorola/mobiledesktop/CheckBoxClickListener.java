/*
 * Click handler for one child row of an expandable checklist. It flips the row's checkbox and the
 * matching Boolean in the adapter's childChecked grid at groupIndex, childIndex. It then reports
 * the new state, with the group's key and that single MimeItem, to the adapter's picker activity.
 * The adapter's groups map is turned into a list of pairs on each use, so the indexes only line up
 * if that map iterates in the same order in which childChecked was built.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final ExpandListAdapter adapter;
    public final int childIndex;
    public final int groupIndex;
    public final ChildViewHolder holder;

    public CheckBoxClickListener(ChildViewHolder holder, ExpandListAdapter adapter, int i, int i2) {
        this.holder = holder;
        this.adapter = adapter;
        this.groupIndex = i;
        this.childIndex = i2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        CheckBox checkBox = this.holder.checkBox;
        Intrinsics.checkNotNull(checkBox);
        // The checkbox and the stored flag are flipped separately; the state passed on later comes
        // from the stored flag, not from the checkbox.
        checkBox.toggle();
        ExpandListAdapter expandListAdapter = this.adapter;
        Object obj = expandListAdapter.childChecked.get(this.groupIndex);
        Object obj2 = ((ArrayList) obj).get(this.childIndex);
        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        ((ArrayList) expandListAdapter.childChecked.get(this.groupIndex)).remove(this.childIndex);
        ((ArrayList) expandListAdapter.childChecked.get(this.groupIndex)).add(this.childIndex, Boolean.valueOf(!booleanValue));
        // Logs only in dev builds, looking up the item from the same group and child position.
        if (BuildFlags.isDevBuild) {
            Log.d("BindingUtils", "Mimeitem: " + ((ArrayList) ((kotlin.Pair) MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getSecond()).get(this.childIndex) + ", State:" + (!booleanValue));
        }
        PickerDialogActivity pickerDialogActivity = expandListAdapter.pickerActivity;
        // With no picker activity attached, only the local checkbox and flag change.
        if (pickerDialogActivity != null) {
            pickerDialogActivity.updateContactState((String) ((kotlin.Pair) MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getFirst(), CollectionUtilsKt.arrayListOf(new MimeItem[]{(MimeItem) ((ArrayList) ((kotlin.Pair) MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getSecond()).get(this.childIndex)}), !booleanValue);
        }
    }
}
