/*
 * Abstract ItemFilter2 with a fixed description and kind. getDescription returns the description;
 * getTitle asks DescriptorLookup.getDescriptionIfFailed, passing this and the launcher item.
 */
package com.motorola.mobiledesktop;

public abstract class DescribedItem implements ItemFilter2 {
   public final String description;
   public final int kind;

   public DescribedItem(String description, int kind) {
      this.kind = kind;
      this.description = description;
   }

   @Override
   public final String getTitle(LauncherItem launcherItem) {
      // Both branches are identical, so the kind never changes the title.
      switch(this.kind) {
         case 0:
            return DescriptorLookup.getDescriptionIfFailed(this, launcherItem);
         default:
            return DescriptorLookup.getDescriptionIfFailed(this, launcherItem);
      }
   }

   @Override
   public final String getDescription() {
      switch(this.kind) {
         case 0:
            return this.description;
         default:
            return this.description;
      }
   }
}
