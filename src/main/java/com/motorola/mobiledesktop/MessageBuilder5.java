/*
 * A protocol-buffer-style builder serving two message types, chosen by kind: 0 builds a
 * SerializedMessage with a NestedMessage field, and any other value builds a WccHolder with a
 * ByteChunk field. Both share the same layout of presence bits, number and an untyped field. build
 * checks isInitialized before returning. The stream mergeFrom parses a whole message and merges
 * it, even partially on failure. The typed mergeFrom overloads copy only the fields whose bits are
 * set in the source.
 */
package com.motorola.mobiledesktop;

public final class MessageBuilder5 extends AbstractMessageBuilder implements MessageOrBuilder {
    /**
     * Presence bits: 1 marks number as set and 2 marks field as set.
     */
    public int bitField;
    public int number;
    /**
     * Holds a NestedMessage when kind is 0 and a ByteChunk otherwise; buildFirst and buildSecond
     * cast it to that type.
     */
    public Object field;
    public final int kind;

    public MessageBuilder5(int protoVersion) {
        super();
        this.kind = protoVersion;
    }

    @Override // com.motorola.mobiledesktop.AbstractMessageBuilder
    public final ProtoByteString build() {
        // Kind 0 builds a SerializedMessage and every other kind a WccHolder. Either branch throws
        // UninitializedMessageException when the built message reports it is not initialized.
        switch (this.kind) {
            case 0:
                SerializedMessage buildPartial = buildFirst();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw new UninitializedMessageException();
            default:
                WccHolder buildPartial2 = buildSecond();
                if (buildPartial2.isInitialized()) {
                    return buildPartial2;
                }
                throw new UninitializedMessageException();
        }
    }

    @Override // com.motorola.mobiledesktop.AbstractMessageBuilder
    public final AbstractMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        switch (this.kind) {
            case 0:
                SerializedMessage partial = null;
                try {
                    try {
                        // getClass only dereferences the static parser; the parsing itself happens
                        // in the message constructor on the next line.
                        SerializedMessage.PARSER.getClass();
                        partial = new SerializedMessage(input, extensionRegistry);
                        return this;
                    } catch (InvalidProtocolBufferException ex) {
                        partial = (SerializedMessage) ex.unfinishedMessage;
                        throw ex;
                    }
                } finally {
                    // The finally block merges on both paths. After a successful parse the
                    // complete message is merged before this is returned; after a failure, the
                    // exception's unfinished message, if any, is merged before the exception
                    // propagates.
                    if (partial != null) {
                        mergeFrom(partial);
                    }
                }
            default:
                WccHolder partial2 = null;
                try {
                    try {
                        WccHolder.PARSER.getClass();
                        partial2 = new WccHolder(input);
                        return this;
                    } catch (InvalidProtocolBufferException ex) {
                        partial2 = (WccHolder) ex.unfinishedMessage;
                        throw ex;
                    }
                } finally {
                    // The same success-and-failure merge as the kind 0 branch, applied to
                    // WccHolder.
                    if (partial2 != null) {
                        mergeFrom(partial2);
                    }
                }
        }
    }

    @Override // com.motorola.mobiledesktop.AbstractMessageBuilder
    public final AbstractMessageBuilder mergeFrom(TypedValueFactory other) {
        // Casts other to the kind's message type; passing the other type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                mergeFrom((SerializedMessage) other);
                return this;
            default:
                mergeFrom((WccHolder) other);
                return this;
        }
    }

    @Override // com.motorola.mobiledesktop.AbstractMessageBuilder
    public final Object clone() {
        switch (this.kind) {
            case 0:
                // The copy starts with a default field and merges a freshly built snapshot, so
                // bitField and number are copied. Its field then refers to the same object this
                // builder holds.
                MessageBuilder5 builder = new MessageBuilder5(0);
                builder.field = NestedMessage.DEFAULT_INSTANCE;
                builder.mergeFrom(buildFirst());
                return builder;
            default:
                MessageBuilder5 builder2 = new MessageBuilder5(1);
                builder2.field = ByteChunkDefaults.EMPTY;
                builder2.mergeFrom(buildSecond());
                return builder2;
        }
    }

    /**
     * number and field are copied whatever the bits say, while only bits 1 and 2 carry into the
     * message's bitField. A builder bitField of 7 yields 3, and one of 4 yields 0.
     */
    public SerializedMessage buildFirst() {
        SerializedMessage serializedMessage = new SerializedMessage(this);
        int from_bitField = this.bitField;
        int to_bitField = 0;
        if ((from_bitField & 1) == 1) {
            to_bitField |= 1;
        }
        serializedMessage.number = this.number;
        if ((from_bitField & 2) == 2) {
            to_bitField |= 2;
        }
        serializedMessage.value = (NestedMessage) this.field;
        serializedMessage.bitField = to_bitField;
        return serializedMessage;
    }

    public WccHolder buildSecond() {
        WccHolder wccHolder = new WccHolder(this);
        int from_bitField = this.bitField;
        int to_bitField = 0;
        if ((from_bitField & 1) == 1) {
            to_bitField |= 1;
        }
        wccHolder.number = this.number;
        if ((from_bitField & 2) == 2) {
            to_bitField |= 2;
        }
        wccHolder.value = (ByteChunk) this.field;
        wccHolder.bitField = to_bitField;
        return wccHolder;
    }

    public void mergeFrom(SerializedMessage other) {
        // Merging the default instance changes nothing, not even the unknown fields.
        if (other == SerializedMessage.DEFAULT_INSTANCE) {
            return;
        }
        // A set number in other overwrites this builder's number.
        if ((other.bitField & 1) == 1) {
            int value = other.number;
            this.bitField |= 1;
            this.number = value;
        }
        if ((other.bitField & 2) == 2) {
            NestedMessage value2 = other.value;
            Object obj = this.field;
            // When this builder already has a non-default nested value, the two are combined
            // through ProtoBuilder2, with other's values merged last. Otherwise other's value
            // simply replaces it.
            if ((this.bitField & 2) == 2 && obj != NestedMessage.DEFAULT_INSTANCE) {
                ProtoBuilder2 protoBuilder2NewBuilder = ProtoBuilder2.newBuilder();
                protoBuilder2NewBuilder.mergeFromMessage((NestedMessage) obj);
                protoBuilder2NewBuilder.mergeFromMessage(value2);
                this.field = protoBuilder2NewBuilder.buildPartial();
            } else {
                this.field = value2;
            }
            this.bitField |= 2;
        }
        // Unknown fields from other are appended after the existing ones.
        unknownFields = unknownFields.concat(other.unknownFields);
    }

    public void mergeFrom(WccHolder message) {
        if (message == WccHolder.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.bitField & 1) == 1) {
            int value = message.number;
            this.bitField |= 1;
            this.number = value;
        }
        // Unlike the nested case, a set ByteChunk replaces the current one outright. A null value
        // throws NullPointerException after bit 1 may already have been merged but before bit 2 is
        // set.
        if ((message.bitField & 2) == 2) {
            ByteChunk value2 = message.value;
            if (value2 == null) {
                throw new NullPointerException();
            }
            this.bitField |= 2;
            this.field = value2;
        }
        unknownFields = unknownFields.concat(message.unknownFields);
    }
}
