/*
 * Slice template for a title row. onData fills title and titleInfo only while they are still
 * unset, so the first non-null value wins. buildSlice then fills title and icon from titleInfo's
 * info where they are missing, lets the holder publish into a child builder, adds the title text
 * to that child, puts the icon on the parent, and appends the built child slice to the parent.
 * onComplete appends a long item of -1 with the "ttl" hint to the template's own builder.
 */
package com.motorola.mobiledesktop;

import androidx.core.graphics.drawable.IconCompat;
import androidx.slice.Slice;
import androidx.slice.SliceItem;
import androidx.slice.SliceSpec;

import java.util.ArrayList;

public final class TitleSliceProvider extends SliceTemplateBase implements ActionCallback {
   public String title;
   public ShortcutHolder titleInfo;
   public IconCompat icon;

   @Override
   public final void onData(FileTransferManager data) {
      if (this.title == null) {
         String text = (String)data.text;
         if (text != null) {
            this.title = text;
         }
      }

      if (this.titleInfo == null) {
         ShortcutHolder holder = (ShortcutHolder)data.holder;
         if (holder != null) {
            this.titleInfo = holder;
         }
      }

   }

   @Override
   public final void onComplete() {
      CfbParameters builder = this.builder;
      String[] hints = new String[]{"ttl"};
      Long millis = -1L;
      ((ArrayList)builder.payload).add(new SliceItem(millis, "long", "millis", hints));
   }

   @Override
   public final void buildSlice(CfbParameters parent) {
      // The child builder is derived from this template's builder; the holder's output and the
      // title item go into the child rather than into the parent.
      CfbParameters builder = new CfbParameters(this.builder);
      ShortcutHolder holder = this.titleInfo;
      if (holder != null) {
         if (this.title == null) {
            String text = (String)holder.info.title;
            if (text != null) {
               this.title = text;
            }
         }

         // Values that are already set, from onData or an earlier build, take precedence over the
         // holder's info.
         if (this.icon == null) {
            IconCompat infoIcon = (IconCompat)holder.info.icon;
            if (infoIcon != null) {
               this.icon = infoIcon;
            }
         }

         holder.publish(builder);
      }

      String title = this.title;
      if (title != null) {
         SliceItem item = new SliceItem(title, "text", (String)null, new String[]{"title"});
         ((ArrayList)builder.payload).add(item);
      }

      IconCompat icon = this.icon;
      if (icon != null) {
         // Unlike the title, the icon goes straight onto the parent, with the "title" hint.
         parent.addIcon(icon, (String)null, "title");
      }

      Slice slice = builder.build();
      parent.addSlice(slice, (String)null);
   }

   public TitleSliceProvider(CfbParameters builder, SliceSpec spec, ConnectionManager manager) {
      super(builder, spec, manager);
   }
}
