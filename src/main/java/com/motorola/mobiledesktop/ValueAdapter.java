/*
 * Encodes a single value for owner under key, writing each result as a StringValue through
 * owner.write. Mode 1, from the two-argument constructor, writes byte, short, int and long as
 * unsigned decimal strings; mode 0 keeps the base encoder's numeric handling and writes strings
 * tagged with the descriptor held in source.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractEncoder;

public final class ValueAdapter extends AbstractEncoder {
   public final ValueHolder owner;
   public final String key;
   public final Object source;
   // 0: writes strings as unquoted literals, 1: writes numbers as unsigned strings
   public final int mode;

   public ValueAdapter(ValueHolder owner, String key) {
      super();
      this.owner = owner;
      this.key = key;
      this.source = owner.config.module;
      this.mode = 1;
   }

   public ValueAdapter(ValueHolder owner, String key, SerialDescriptor source) {
      super();
      this.owner = owner;
      this.key = key;
      this.source = source;
      this.mode = 0;
   }

   @Override
   public final ModuleDispatcher getSerializersModule() {
      // Both modes end at owner.config.module, since the two-argument constructor stored it in
      // source.
      return (ModuleDispatcher)(this.mode != 0 ? (ModuleDispatcher)this.source : this.owner.config.module);
   }

   @Override
   public void encodeByte(byte item) {
      if (this.mode != 0) {
         // Masking gives the unsigned value: byte -1 becomes "255", short -1 becomes "65535", and
         // int -1 becomes "4294967295".
         this.emit(String.valueOf((long)item & 255L));
      } else {
         super.encodeByte(item);
      }
   }

   @Override
   public void encodeShort(short item) {
      if (this.mode != 0) {
         this.emit(String.valueOf((long)item & 0xffffL));
      } else {
         super.encodeShort(item);
      }
   }

   @Override
   public void encodeInt(int item) {
      if (this.mode != 0) {
         this.emit(Integer.toUnsignedString(item));
      } else {
         super.encodeInt(item);
      }
   }

   @Override
   public void encodeLong(long item) {
      if (this.mode != 0) {
         this.emit(Long.toUnsignedString(item));
      } else {
         super.encodeLong(item);
      }
   }

   @Override
   public void encodeString(String item) {
      if (this.mode != 0) {
         // Mode 1 leaves strings to the base encoder; only mode 0 attaches the descriptor.
         super.encodeString(item);
      } else {
         StringValue value = new StringValue(item, false, (SerialDescriptor)this.source);
         this.owner.write(value, this.key);
      }

   }

   public void emit(String s) {
      StringValue value = new StringValue(s, false, null);
      this.owner.write(value, this.key);
   }
}
