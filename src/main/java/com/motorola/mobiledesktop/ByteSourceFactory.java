/*
 * Model loader factory whose kind picks one of three sources: a ByteBuffer, an unsupported slot,
 * or a ParcelFileDescriptor. getDataClass and build switch on the same kind values, so a change to
 * one switch has to be matched in the other.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class ByteSourceFactory implements ModelLoaderFactory {
   // 0: byte buffers, 1: unsupported, others: parcel file descriptors
   public final int kind;

   public ByteSourceFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Class getDataClass() {
      switch(this.kind) {
         case 0:
            return ByteBuffer.class;
         case 1:
            throw new UnsupportedOperationException("Not implemented");
         default:
            return ParcelFileDescriptor.class;
      }
   }

   @Override
   public final ModelLoader build(Object data) {
      switch(this.kind) {
         case 0:
            ByteBuffer buffer = (ByteBuffer)data;
            return new AppHelper(buffer, 4);
         case 1:
            return new ConfigCallback(data, 5);
         default:
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor)data;
            return new com.bumptech.glide.load.data.a(descriptor);
      }
   }
}
