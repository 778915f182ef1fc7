/*
 * Handles a click on one child row of the expandable picker list. It flips that row's Boolean in
 * childChecked at groupIndex and itemIndex, then tells the picker activity about the change for
 * that group and item. The group is found by turning the groups map into a list of pairs and
 * indexing it with groupIndex. This only picks the right group if the map's iteration order
 * matches the order of childChecked.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;

import android.util.Log;
import android.view.View;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleItemClickListener implements View.OnClickListener {
    public final ExpandListAdapter model;
    public final int groupIndex;
    public final int itemIndex;

    public ToggleItemClickListener(ExpandListAdapter expandListAdapter, int groupIndex, int itemIndex) {
        this.model = expandListAdapter;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExpandListAdapter expandListAdapter = this.model;
        Object groupStates = expandListAdapter.childChecked.get(this.groupIndex);
        int itemIndex = this.itemIndex;
        Object stateValue = ((ArrayList) groupStates).get(itemIndex);
        // A null stored state throws NullPointerException here, so every child slot must hold a
        // Boolean.
        Intrinsics.checkNotNullExpressionValue(stateValue, "get(...)");
        // A stored false becomes true, for example. The old entry is then removed and the new
        // value inserted at the same index, so the list keeps its size and order.
        boolean checked = !((Boolean) stateValue).booleanValue();
        ((ArrayList) expandListAdapter.childChecked.get(this.groupIndex)).remove(itemIndex);
        ((ArrayList) expandListAdapter.childChecked.get(this.groupIndex)).add(itemIndex, Boolean.valueOf(checked));
        // The toggled item and its new state are logged only in debuggable builds.
        if (DebugFlags.debuggable) {
            Log.d("BindingUtils", "Mimeitem: " + ((ArrayList) ((kotlin.Pair) kotlin.collections.MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getSecond()).get(itemIndex) + ", State:" + checked);
        }
        PickerDialogActivity pickerDialogActivity = expandListAdapter.pickerActivity;
        // Without an attached activity only the local checked state changes.
        if (pickerDialogActivity != null) {
            // Reports the group key and a one-item list holding the toggled MimeItem, along with
            // its new state.
            pickerDialogActivity.updateContactState((String) ((kotlin.Pair) kotlin.collections.MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getFirst(), CollectionsKt.arrayListOf(new MimeItem[]{(MimeItem) ((ArrayList) ((kotlin.Pair) kotlin.collections.MapsKt.toList(expandListAdapter.groups).get(this.groupIndex)).getSecond()).get(itemIndex)}), checked);
        }
    }
}
