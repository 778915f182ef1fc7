/*
 * Keeps the six fields of a DeviceStatusMessage plus a presence mask, and turns them back into
 * messages. mergeFrom parses a message from the input and folds it in through mergeMessage, and
 * mergeFromMessage does the same for a message that is already built. buildPartial copies the
 * fields and the mask into a new message, and build adds an isInitialized check on top. clone
 * starts a fresh builder and merges a buildPartial snapshot of this one into it.
 */
package com.motorola.mobiledesktop;

public final class ConfigBuilder2 extends AbstractMessageBuilder {
   /**
    * Presence mask: bit 1 marks value1, 2 value2, 4 value3, 8 value4, 16 value5 and 32 value6;
    * mergeMessage sets these bits and buildPartial copies them.
    */
   public int bitField;
   public int value1;
   public int value2;
   public MessageOptions value3;
   public int value4;
   public MessageOptions value5;
   public int value6;

   @Override
   public final ProtoMessage build() {
      DeviceStatusMessage message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         // Reached when the built message reports it is not initialized; buildPartial skips this
         // check.
         throw new ErrorCodeException3();
      }
   }

   @Override
   public final BaseMessageBuilder mergeFrom(ProtoInput input, ExtensionLookup extensions) throws ProtoParseException {
      DeviceStatusMessage partial = null;
      DeviceStatusMessage parsed;
      try {
         try {
            DeviceStatusMessage.PARSER.getClass();
            parsed = new DeviceStatusMessage(input, extensions);
         } catch (ProtoParseException e) {
            // The exception carries whatever was parsed before the error; it is merged below
            // before the exception propagates, so those fields are kept.
            partial = (DeviceStatusMessage)e.partialMessage;
            throw e;
         }
      } catch (Throwable e) {
         if (partial != null) {
            this.mergeMessage(partial);
         }

         throw e;
      }

      this.mergeMessage(parsed);
      return this;
   }

   @Override
   public final BaseMessageBuilder mergeFromMessage(GeneratedProto message) {
      this.mergeMessage((DeviceStatusMessage)message);
      return this;
   }

   @Override
   public final Object clone() {
      ConfigBuilder2 copy = new ConfigBuilder2();
      MessageOptions defaults = MessageOptions.DEFAULT_INSTANCE;
      // The copy's mask starts at zero, so mergeMessage copies only fields whose bits are set in
      // the snapshot; seeding both nested fields keeps them non-null when bit 4 or 16 is clear.
      copy.value5 = defaults;
      copy.value3 = defaults;
      copy.mergeMessage(this.buildPartial());
      return copy;
   }

   public final DeviceStatusMessage buildPartial() {
      DeviceStatusMessage result = new DeviceStatusMessage(this);
      int fromBits = this.bitField;
      // Each builder bit moves to the same bit of the message, while values are copied even when
      // their bit is clear; for example, bitField 37 (bits 1, 4 and 32) gives bitField0 37.
      int toBits = 1;
      if ((fromBits & 1) != 1) {
         toBits = 0;
      }

      result.fieldOneValue = this.value1;
      if ((fromBits & 2) == 2) {
         toBits |= 2;
      }

      result.fieldTwoValue = this.value2;
      if ((fromBits & 4) == 4) {
         toBits |= 4;
      }

      result.fieldThreeMessage = this.value3;
      if ((fromBits & 8) == 8) {
         toBits |= 8;
      }

      result.fieldFiveValue = this.value4;
      if ((fromBits & 16) == 16) {
         toBits |= 16;
      }

      result.fieldFourMessage = this.value5;
      int finalBits = (fromBits & 32) == 32 ? toBits | 32 : toBits;
      result.fieldSixValue = this.value6;
      result.bitField0 = finalBits;
      return result;
   }

   public final void mergeMessage(DeviceStatusMessage other) {
      // The shared default instance has no bits set, so merging it changes nothing.
      if (other == DeviceStatusMessage.DEFAULT_INSTANCE) {
         return;
      }

      int bits = other.bitField0;
      if ((bits & 1) == 1) {
         int value = other.fieldOneValue;
         this.bitField |= 1;
         this.value1 = value;
      }

      if ((bits & 2) == 2) {
         int value = other.fieldTwoValue;
         this.bitField |= 2;
         this.value2 = value;
      }

      if ((bits & 4) == 4) {
         MessageOptions incoming = other.fieldThreeMessage;
         MessageOptions current;
         // If value3 is already present and is not the default instance, the incoming message is
         // merged into a builder seeded with it; otherwise incoming replaces it. value5 below
         // follows the same rule.
         if ((this.bitField & 4) == 4 && (current = this.value3) != MessageOptions.DEFAULT_INSTANCE) {
            MessageOptionsBuilder builder = MessageOptions.newBuilder(current);
            builder.mergeFrom(incoming);
            this.value3 = builder.buildPartial();
         } else {
            this.value3 = incoming;
         }

         this.bitField |= 4;
      }

      int laterBits = other.bitField0;
      if ((laterBits & 8) == 8) {
         int value = other.fieldFiveValue;
         this.bitField |= 8;
         this.value4 = value;
      }

      if ((laterBits & 16) == 16) {
         MessageOptions incoming = other.fieldFourMessage;
         MessageOptions current;
         if ((this.bitField & 16) == 16 && (current = this.value5) != MessageOptions.DEFAULT_INSTANCE) {
            MessageOptionsBuilder builder = MessageOptions.newBuilder(current);
            builder.mergeFrom(incoming);
            this.value5 = builder.buildPartial();
         } else {
            this.value5 = incoming;
         }

         this.bitField |= 16;
      }

      if ((other.bitField0 & 32) == 32) {
         int value = other.fieldSixValue;
         this.bitField |= 32;
         this.value6 = value;
      }

      // Extension fields and unknown fields from other are added after the known fields.
      this.mergeExtensionFields(other);
      this.unknownFields = this.unknownFields.concat(other.unknownFields);
   }

}
