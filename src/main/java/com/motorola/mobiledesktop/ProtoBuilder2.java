/*
 * Builds SerializedMessage values. It merges fields from other messages or from a parsed stream,
 * records which fields are set in a presence bit mask, and copies them into a new message in
 * buildPartial. The builder's mask differs from the message's: builder bit 256 marks that items is
 * a privately owned mutable copy, so message bits 256 and 512 move up to builder bits 512 and
 * 1024. Lists stay shared with merged or built messages until an append needs a copy.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoBuilder2 extends AbstractMessageBuilder implements MessageOrBuilder {
    /**
     * Bits 1 to 128 match the message's bits; 256 means items is owned here; 512 and 1024 record
     * that index and count are present.
     */
    public int bitField;
    public double doubleValue;
    public float floatValue;
    public int count;
    public long longValue;
    public List items;
    public int index;
    public int fixed32Value;
    public ScalarType type;
    public int int32Value;
    public RepeatedItemMessage mode;
    public int sfixed32Value;

    /**
     * Starts with every presence bit clear, type BYTE, the default sub-message and a shared empty
     * list, so the first merge of items can adopt another list without copying.
     */
    public static ProtoBuilder2 newBuilder() {
        ProtoBuilder2 builder = new ProtoBuilder2();
        builder.type = ScalarType.BYTE;
        builder.mode = RepeatedItemMessage.DEFAULT_INSTANCE;
        builder.items = Collections.emptyList();
        return builder;
    }

    public final void mergeFromMessage(SerializedMessage other) {
        // Merging the default instance does nothing, unknown fields included.
        if (other != SerializedMessage.DEFAULT_INSTANCE) {
            if ((other.bitField & 1) == 1) {
                ScalarType otherType = other.type;
                // Type is merged first, so a set type bit with a null type throws before the
                // builder has changed at all.
                if (otherType == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.type = otherType;
            }
            if ((other.bitField & 2) == 2) {
                long timestamp = other.timestamp;
                this.bitField |= 2;
                this.longValue = timestamp;
            }
            if ((other.bitField & 4) == 4) {
                float weight = other.weight;
                this.bitField |= 4;
                this.floatValue = weight;
            }
            if ((other.bitField & 8) == 8) {
                double ratio = other.ratio;
                this.bitField |= 8;
                this.doubleValue = ratio;
            }
            if ((other.bitField & 16) == 16) {
                int flags = other.flags;
                this.bitField |= 16;
                this.int32Value = flags;
            }
            if ((other.bitField & 32) == 32) {
                int retries = other.retries;
                this.bitField |= 32;
                this.fixed32Value = retries;
            }
            if ((other.bitField & 64) == 64) {
                int timeoutMs = other.timeoutMs;
                this.bitField |= 64;
                this.sfixed32Value = timeoutMs;
            }
            if ((other.bitField & 128) == 128) {
                RepeatedItemMessage otherMode = other.subMessage;
                // With no sub-message of its own, or only the default one, the builder takes the
                // other's; otherwise both are merged through a RepeatedItemMessageBuilder into a
                // new one.
                if ((this.bitField & 128) != 128 || this.mode == RepeatedItemMessage.DEFAULT_INSTANCE) {
                    this.mode = otherMode;
                } else {
                    RepeatedItemMessageBuilder modeBuilder = new RepeatedItemMessageBuilder(0);
                    modeBuilder.items = Collections.emptyList();
                    modeBuilder.mergeFrom(this.mode);
                    modeBuilder.mergeFrom(otherMode);
                    this.mode = modeBuilder.buildPartial();
                }
                this.bitField |= 128;
            }
            if (!other.items.isEmpty()) {
                // An empty builder list just points at the other message's list and gives up
                // ownership, so that list is never appended to here. A non-empty list is copied
                // once into an ArrayList before appending; -257 is ~256, so only the ownership bit
                // is cleared.
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -257;
                } else {
                    if ((this.bitField & 256) != 256) {
                        this.items = new ArrayList(this.items);
                        this.bitField |= 256;
                    }
                    this.items.addAll(other.items);
                }
            }
            // Message bit 256 (index) becomes builder bit 512, and message bit 512 (count) becomes
            // 1024. For example, other bits 517 (512+4+1) set builder bits 1, 4 and 1024.
            if ((other.bitField & 256) == 256) {
                int otherIndex = other.index;
                this.bitField |= 512;
                this.index = otherIndex;
            }
            if ((other.bitField & 512) == 512) {
                int otherCount = other.count;
                this.bitField |= 1024;
                this.count = otherCount;
            }
            // Unknown fields accumulate, with the other message's placed after the ones already
            // held.
            this.unknownFields = this.unknownFields.concat(other.unknownFields);
        }
    }

    public final SerializedMessage buildPartial() {
        SerializedMessage message = new SerializedMessage(this);
        int builderBits = this.bitField;
        // Field values are copied whether set or not; only the mask records presence, so an unset
        // field still carries the builder's default or last value. For example, builder bits 1284
        // (1024+256+4) become message bits 516.
        int messageBits = (builderBits & 1) != 1 ? 0 : 1;
        message.type = this.type;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        message.timestamp = this.longValue;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        message.weight = this.floatValue;
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        message.ratio = this.doubleValue;
        if ((builderBits & 16) == 16) {
            messageBits |= 16;
        }
        message.flags = this.int32Value;
        if ((builderBits & 32) == 32) {
            messageBits |= 32;
        }
        message.retries = this.fixed32Value;
        if ((builderBits & 64) == 64) {
            messageBits |= 64;
        }
        message.timeoutMs = this.sfixed32Value;
        if ((builderBits & 128) == 128) {
            messageBits |= 128;
        }
        message.subMessage = this.mode;
        // Freezing the owned list and clearing ownership leaves the message and builder sharing an
        // unmodifiable list; a later merge copies it instead of changing the message.
        if ((this.bitField & 256) == 256) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -257;
        }
        message.items = this.items;
        if ((builderBits & 512) == 512) {
            messageBits |= 256;
        }
        message.index = this.index;
        if ((builderBits & 1024) == 1024) {
            messageBits |= 512;
        }
        message.count = this.count;
        message.bitField = messageBits;
        return message;
    }

    @Override
    public final Message build() {
        SerializedMessage message = buildPartial();
        // Unlike buildPartial, build throws ErrorCodeException3 when isInitialized returns false.
        if (message.isInitialized()) {
            return message;
        }
        throw new ErrorCodeException3();
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream, Continuation extensionRegistry) throws InvalidProtocolBufferException {
        SerializedMessage partial = null;
        SerializedMessage parsed;
        try {
            try {
                parsed = new SerializedMessage(codedInputStream, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keeps whatever was parsed before the error so it is merged before the rethrow;
                // any other failure is rethrown without merging anything.
                partial = (SerializedMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            if (partial != null) {
                mergeFromMessage(partial);
            }
            throw th;
        }
        mergeFromMessage(parsed);
        return this;
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(TypedValueFactory message) {
        mergeFromMessage((SerializedMessage) message);
        return this;
    }

    @Override
    public final Object clone() {
        ProtoBuilder2 copy = newBuilder();
        // Cloning goes through buildPartial, which also freezes this builder's owned list, so both
        // builders share it until one of them copies.
        copy.mergeFromMessage(buildPartial());
        return copy;
    }
}
