/*
 * Inflates the nearby display audio dialog layout and checks that all six required child views
 * exist. It keeps them, with the root layout, in fields so a fragment can reach each view without
 * repeated lookups. Construction goes through inflate, which either returns a complete binding or
 * throws.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class NearbyDisplayAudioDialogBinding {
   public final Button cliDoneBtn;
   public final NestedScrollView contentNsv;
   public final Button done;
   public final ImageView icon;
   public final RecyclerView recyclerView;
   public final TextView title;
   public final LinearLayout rootView;

   public NearbyDisplayAudioDialogBinding(LinearLayout rootView, Button cliDoneBtn, NestedScrollView contentNsv, Button done, ImageView icon, RecyclerView recyclerView, TextView title) {
      this.rootView = rootView;
      this.cliDoneBtn = cliDoneBtn;
      this.contentNsv = contentNsv;
      this.done = done;
      this.icon = icon;
      this.recyclerView = recyclerView;
      this.title = title;
   }

   /**
    * Inflates with attachToRoot false, so the caller attaches the view itself; the layout's root
    * must be a LinearLayout or the cast on success throws.
    */
   public static NearbyDisplayAudioDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.fragment_nearby_display_audio_dialog, parent, false);
      // The id is set before each lookup, so when a lookup returns null it still holds the ID that
      // failed, and the error message below reports that ID.
      int id = R.id.cliDoneBtn;
      Button cliDoneBtn = (Button)ViewBindings.findChildViewById(view, id);
      if (cliDoneBtn != null) {
         id = R.id.contentNsv;
         NestedScrollView contentNsv = (NestedScrollView)ViewBindings.findChildViewById(view, id);
         if (contentNsv != null) {
            id = R.id.done;
            Button done = (Button)ViewBindings.findChildViewById(view, id);
            if (done != null) {
               id = R.id.icon;
               ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
               if (icon != null) {
                  id = R.id.recyclerView;
                  RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
                  if (recyclerView != null) {
                     id = R.id.title;
                     TextView title = (TextView)ViewBindings.findChildViewById(view, id);
                     if (title != null) {
                        // Reached only when all six views were found.
                        return new NearbyDisplayAudioDialogBinding((LinearLayout)view, cliDoneBtn, contentNsv, done, icon, recyclerView, title);
                     }
                  }
               }
            }
         }
      }

      // For example, if contentNsv is missing, id still equals R.id.contentNsv and the message
      // names that resource.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
