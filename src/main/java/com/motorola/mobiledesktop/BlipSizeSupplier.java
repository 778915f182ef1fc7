/*
 * Reports how many entries one fixed kind of image effect holds on a drawing blip element, with
 * the kind chosen by the index given at construction, so the count can be read later through the
 * Supplier interface.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipSizeSupplier implements Supplier {
   /**
    * Selects the effect list: 0 to 15 each map to one list, and any other value, including
    * negatives, falls through to the alpha-mod-fix list.
    */
   public final int index;
   public final CTBlipImpl blip;

   public BlipSizeSupplier(CTBlipImpl blip, int index) {
      super();
      this.index = index;
      this.blip = blip;
   }

   @Override
   public final Object get() {
      return switch (this.index) {
         case 0 -> this.blip.sizeOfBiLevelArray();
         case 1 -> this.blip.sizeOfHslArray();
         case 2 -> this.blip.sizeOfGraysclArray();
         case 3 -> this.blip.sizeOfLumArray();
         case 4 -> this.blip.sizeOfAlphaBiLevelArray();
         case 5 -> this.blip.sizeOfAlphaInvArray();
         case 6 -> this.blip.sizeOfAlphaFloorArray();
         case 7 -> this.blip.sizeOfAlphaReplArray();
         case 8 -> this.blip.sizeOfClrReplArray();
         case 9 -> this.blip.sizeOfAlphaModArray();
         case 10 -> this.blip.sizeOfAlphaCeilingArray();
         case 11 -> this.blip.sizeOfFillOverlayArray();
         case 12 -> this.blip.sizeOfClrChangeArray();
         case 13 -> this.blip.sizeOfTintArray();
         case 14 -> this.blip.sizeOfDuotoneArray();
         case 15 -> this.blip.sizeOfBlurArray();
         default -> this.blip.sizeOfAlphaModFixArray();
      };
   }
}
