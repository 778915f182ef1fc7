/*
 * Returns one property of an HSLFPictureData, chosen by the mode given at construction, so one
 * class can serve as the Supplier for several different properties.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.usermodel.HSLFPictureData;

public final class PictureDataSupplier implements Supplier {
   public final HSLFPictureData picture;
   public final int mode;

   public PictureDataSupplier(int mode, HSLFPictureData picture) {
      this.mode = mode;
      this.picture = picture;
   }

   @Override
   public final Object get() {

       // Modes 0 to 7 map to type, image dimension, signature, UID instance count, offset, UID,
       // checksum and index; for example, mode 3 returns getUIDInstanceCount().
       switch (this.mode) {
           case 0: {
               return this.picture.getType();
           }
           case 1: {
               return this.picture.getImageDimension();
           }
           case 2: {
               return this.picture.getSignature();
           }
           case 3: {
               return this.picture.getUIDInstanceCount();
           }
           case 4: {
               return this.picture.getOffset();
           }
           case 5: {
               return this.picture.getUID();
           }
           case 6: {
               return this.picture.getChecksum();
           }
           case 7: {
               return this.picture.getIndex();
           }
       }
       // Any mode outside 0 to 7, including a negative one, falls through to the raw picture data.
       return this.picture.getRawData();
   }
}
