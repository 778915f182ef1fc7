package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Writes primitive values to the owner under a fixed key, with behaviour chosen by mode.
 */
public final class ValueAdapter extends FeatureFlags {
   public final ValueHolder owner;
   public final String key;
   public final Object source;
   // 0: writes strings as unquoted literals, 1: writes numbers as unsigned strings
   public final int mode;

   public ValueAdapter(ValueHolder owner, String key) {
      super();
      this.owner = owner;
      this.key = key;
      // The two-argument form uses mode 1 and takes its module from the owner's config. The
      // three-argument form uses mode 0 and keeps the declaration.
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
   public final ModuleDispatcher getModule() {
      // In mode 1 the source is the config module itself. In mode 0 it is a declaration, so the
      // owner's module is used instead.
      return (ModuleDispatcher)(this.mode != 0 ? (ModuleDispatcher)this.source : this.owner.config.module);
   }

   @Override
   public void writeByte(byte item) {
      if (this.mode != 0) {
         // The mask turns a negative byte into its unsigned value, for example (byte) -1 becomes
         // "255".
         this.emit(String.valueOf((long)item & 255L));
      } else {
         super.writeByte(item);
      }
   }

   @Override
   public void writeShort(short item) {
      if (this.mode != 0) {
         // The mask turns a negative short into its unsigned value, for example (short) -1 becomes
         // "65535".
         this.emit(String.valueOf((long)item & 0xffffL));
      } else {
         super.writeShort(item);
      }
   }

   @Override
   public void writeInt(int item) {
      if (this.mode != 0) {
         this.emit(Integer.toUnsignedString(item));
      } else {
         super.writeInt(item);
      }
   }

   @Override
   public void writeLong(long item) {
      if (this.mode != 0) {
         this.emit(Long.toUnsignedString(item));
      } else {
         super.writeLong(item);
      }
   }

   @Override
   public void writeString(String item) {
      if (this.mode != 0) {
         super.writeString(item);
      } else {
         // The value carries the declaration given at construction.
         StringValue value = new StringValue(item, false, (SerialDescriptor)this.source);
         this.owner.write(value, this.key);
      }

   }

   /**
    * Emitted numbers carry no declaration.
    */
   public void emit(String s) {
      StringValue value = new StringValue(s, false, null);
      this.owner.write(value, this.key);
   }
}
