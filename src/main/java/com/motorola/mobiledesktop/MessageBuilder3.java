/*
 * Protocol buffer style builder for a message with a version and three lists. Each list is either
 * borrowed, shared with a source, or a private ArrayList whose ownership is marked by bit 2, 4 or
 * 8. A list is copied only before an append into a list that is not private. buildPartial freezes
 * any private list and clears its bit, so later appends copy again instead of changing a built
 * message.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder3 extends AbstractMessageBuilder {
   // Bit 1: version set, bits 2, 4 and 8: the lists are mutable copies
   public int bits;
   public int version;
   public List entries;
   public List options;
   public List extensions;

   public static MessageBuilder3 newBuilder() {
      MessageBuilder3 builder = new MessageBuilder3();
      // A fresh builder holds version 6 with bit 1 clear, so buildPartial marks the version as
      // unset even though the value is carried over.
      builder.version = 6;
      builder.entries = Collections.emptyList();
      builder.options = Collections.emptyList();
      builder.extensions = Collections.emptyList();
      return builder;
   }

   @Override
   public final ProtoByteString build() {
      MessageImpl message = this.buildPartial();
      // Only build rejects a message that fails isInitialized; buildPartial does no check.
      if (message.isInitialized()) {
         return message;
      } else {
         throw new UninitializedMessageException();
      }
   }

   @Override
   public final BaseMessageBuilder mergeFrom(CodedInputStream input, Continuation registry) throws InvalidProtocolBufferException {
      MessageImpl unfinished = null;
      MessageImpl parsed;

      try {
         parsed = new MessageImpl(input, registry);
      } catch (InvalidProtocolBufferException e) {
         // The exception is rethrown after the finally block merges the partial message. The
         // caller therefore still sees the failure while the builder keeps the fields read so far.
         unfinished = (MessageImpl)e.unfinishedMessage;
         throw e;
      } finally {
         // Keeps what was read before a parse failure
         if (unfinished != null) {
            this.mergeFrom(unfinished);
         }
      }

      this.mergeFrom(parsed);
      return this;
   }

   @Override
   public final BaseMessageBuilder mergeFrom(GeneratedMessage message) {
      this.mergeFrom((MessageImpl)message);
      return this;
   }

   public final void mergeFrom(MessageImpl message) {
      // Merging the default instance changes nothing. The version is overwritten only when the
      // source marks it as set.
      if (message != MessageImpl.DEFAULT_INSTANCE) {
         if ((message.bits & 1) == 1) {
            int version = message.version;
            this.bits |= 1;
            this.version = version;
         }

         if (!message.entries.isEmpty()) {
            // An empty builder list borrows the source list and clears its bit, so the next append
            // must copy first. Example: merging [a] and then [b] borrows [a], copies it on the
            // second merge and ends as [a, b], leaving the first source unchanged.
            if (this.entries.isEmpty()) {
               this.entries = message.entries;
               this.bits &= -3;
            } else {
               if ((this.bits & 2) != 2) {
                  this.entries = new ArrayList(this.entries);
                  this.bits |= 2;
               }
               this.entries.addAll(message.entries);
            }
         }

         if (!message.options.isEmpty()) {
            if (this.options.isEmpty()) {
               this.options = message.options;
               this.bits &= -5;
            } else {
               if ((this.bits & 4) != 4) {
                  this.options = new ArrayList(this.options);
                  this.bits |= 4;
               }
               this.options.addAll(message.options);
            }
         }

         if (!message.extensions.isEmpty()) {
            if (this.extensions.isEmpty()) {
               this.extensions = message.extensions;
               this.bits &= -9;
            } else {
               if ((this.bits & 8) != 8) {
                  this.extensions = new ArrayList(this.extensions);
                  this.bits |= 8;
               }
               this.extensions.addAll(message.extensions);
            }
         }

         this.mergeExtensionFields(message);
         // Unknown fields from each merge are concatenated after any already held, not replaced.
         this.unknownFields = this.unknownFields.concat(message.unknownFields);
      }
   }

   @Override
   public final Object clone() {
      // The clone borrows the lists that buildPartial has just frozen. Both builders then copy
      // before their next append.
      MessageBuilder3 builder = newBuilder();
      builder.mergeFrom(this.buildPartial());
      return builder;
   }

   public final MessageImpl buildPartial() {
      MessageImpl message = new MessageImpl(this);
      int bits = this.bits;
      int messageBits;
      if ((bits & 1) == 1) {
         messageBits = 1;
      } else {
         messageBits = 0;
      }

      message.version = this.version;
      if ((bits & 2) == 2) {
         // Wrapping the private list and clearing its bit leaves the message and the builder
         // sharing one read-only view.
         this.entries = Collections.unmodifiableList(this.entries);
         this.bits &= -3;
      }

      message.entries = this.entries;
      if ((this.bits & 4) == 4) {
         this.options = Collections.unmodifiableList(this.options);
         this.bits &= -5;
      }

      message.options = this.options;
      if ((this.bits & 8) == 8) {
         this.extensions = Collections.unmodifiableList(this.extensions);
         this.bits &= -9;
      }

      message.extensions = this.extensions;
      message.bits = messageBits;
      return message;
   }
}
