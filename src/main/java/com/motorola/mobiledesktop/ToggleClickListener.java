/*
 * Click handler for a group row of a contact picker list kept in ExpandListAdapter. Mode 1 only
 * passes the position and state to the picker's toggleGroup. Mode 0 flips the group's checked flag
 * and copies it to every child flag of that group. It then reports the group's number and contacts
 * with the new flag to the picker and refreshes the adapter.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.View;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;

import java.util.ArrayList;

public final class ToggleClickListener implements View.OnClickListener {
   public final int mode;
   public final ExpandListAdapter adapter;
   public final int position;
   public final boolean state;

   /**
    * The two constructors differ only in argument order: this order sets mode 1, and the
    * boolean-first order sets mode 0.
    */
   public ToggleClickListener(ExpandListAdapter adapter, int position, boolean state) {
      this.mode = 1;
      this.adapter = adapter;
      this.position = position;
      this.state = state;
   }

   public ToggleClickListener(boolean state, ExpandListAdapter adapter, int position) {
      this.mode = 0;
      this.state = state;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         // The picker gets toggleGroup first only for a false state; the flip below runs either
         // way.
         if (!this.state) {
            PickerDialogActivity picker = this.adapter.pickerActivity;
            if (picker != null) {
               picker.toggleGroup(this.position, this.state);
            }
         }

         Object current = this.adapter.groupChecked.get(this.position);
         boolean wasChecked = (Boolean)current;
         ArrayList groupChecked = this.adapter.groupChecked;
         int groupPosition = this.position;
         // Removing and then inserting at one index replaces the flag in place: [true, false] at
         // position 1 becomes [true, true].
         groupChecked.remove(groupPosition);
         boolean checked = !wasChecked;
         groupChecked.add(groupPosition, checked);
         int childIndex = 0;

         // Give every child of the group the group's new state.
         for(Object child : (Iterable<?>)((kotlin.Pair)kotlin.collections.MapsKt.toList(this.adapter.groups).get(this.position)).getSecond()) {
            ((ArrayList)this.adapter.childChecked.get(this.position)).remove(childIndex);
            ((ArrayList)this.adapter.childChecked.get(this.position)).add(childIndex, checked);
            // childIndex walks the group's contacts in step with its child flags, so the child
            // flag list needs an entry for each contact.
            ++childIndex;
         }

         if (DebugFlags.debuggable) {
            StringBuilder message = new StringBuilder();
            message = message.append("Number: ");
            Object number = ((kotlin.Pair)kotlin.collections.MapsKt.toList(this.adapter.groups).get(this.position)).getFirst();
            message = message.append(number).append(", State:");
            message.append(checked);
            Log.d("BindingUtils", message.toString());
         }

         PickerDialogActivity activity = this.adapter.pickerActivity;
         if (activity != null) {
            // toList turns the groups map into pairs in its iteration order, so position counts
            // entries in that order; the casts expect String keys and ArrayList values.
            String number = (String)((kotlin.Pair)kotlin.collections.MapsKt.toList(this.adapter.groups).get(this.position)).getFirst();
            ArrayList contacts = (ArrayList)((kotlin.Pair)kotlin.collections.MapsKt.toList(this.adapter.groups).get(this.position)).getSecond();
            activity.updateContactState(number, contacts, checked);
         }

         this.adapter.notifyDataSetChanged();
         return;
      }
      default: {
         PickerDialogActivity activity = this.adapter.pickerActivity;
         if (activity != null) {
            activity.toggleGroup(this.position, this.state);
         }
         return;
      }
      }
   }
}
