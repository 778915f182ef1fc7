/*
 * A protobuf-style message with an optional int32 in field 1 and a repeated message in field 2,
 * plus any unknown fields it received. The stream constructor reads tags until end of input or
 * until skipField returns false, and copies unrecognized fields into a byte builder.
 * getSerializedSize and writeTo handle fields in number order. getSerializedSize caches its result
 * in memoizedSerializedSize and isInitialized caches in memoizedIsInitialized, and -1 in either
 * field means not yet computed.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Message2
        extends GeneratedMessage {
    public static final MessageParser PARSER;
    public static final Message2 DEFAULT_INSTANCE;

    static {
        PARSER = new MessageParser(5);
        DEFAULT_INSTANCE = new Message2();
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public int bitField0;
    public final UnknownFieldBytes unknownFields;
    public int value;
    public List items;
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;

    public Message2() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldBytes.EMPTY;
    }

    public Message2(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        boolean mutable;
        CodedOutputStream2 codedOutputStream;
        UnknownFieldBytesBuilder unknownFieldsBuilder;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.value = 0;
        this.items = Collections.emptyList();
        unknownFieldsBuilder = new UnknownFieldBytesBuilder();

        codedOutputStream = CodedOutputStream2.newInstance(unknownFieldsBuilder, 1);
        mutable = false;
        int mutableBitField0 = 0;
        try {
            while (!mutable) {
                // A tag is the field number shifted left three bits plus the wire type. So 8 is
                // field 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), and 0
                // means end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        mutable = true;
                        continue;
                    case 8:
                        this.bitField0 |= 1;
                        this.value = input.readInt32();
                        continue;
                    case 18:
                        // Bit 2 of the local mask records that the shared empty list has been
                        // swapped for a new ArrayList, so the swap happens only once.
                        if ((mutableBitField0 & 2) != 2) {
                            this.items = new ArrayList<>();
                            mutableBitField0 |= 2;
                        }
                        this.items.add(input.readMessage(ItemMessage.PARSER, extensionRegistry));
                        continue;
                    default:
                        // An unrecognized field is written into the unknown-field builder, and a
                        // false return stops the loop.
                        if (!input.skipField(tag, codedOutputStream)) {
                            mutable = true;
                        }

                }
            }

        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // The partly parsed message is attached to the exception, so a caller can see what was
            // read before the failure.
            invalidProtocolBufferException.unfinishedMessage = this;
            throw invalidProtocolBufferException;
        } catch (IOException ioException) {
            InvalidProtocolBufferException invalidProtocolBufferExceptionNew = new InvalidProtocolBufferException(ioException.getMessage());
            invalidProtocolBufferExceptionNew.unfinishedMessage = this;
            throw invalidProtocolBufferExceptionNew;
        } finally {

            // This runs even when parsing throws, so the message attached to the exception also
            // gets an unmodifiable list and its unknownFields.
            if ((mutableBitField0 & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
            }

            try {

                codedOutputStream.flush();
            } catch (IOException ioException) {
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
            }
        }
    }

    public Message2(MessageBuilder builder) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0 & 1) == 1) {
            // For example, value 5 costs one tag byte plus one varint byte, so 2 bytes.
            size += CodedOutputStream2.computeInt32Size(1, this.value);
        }

        for (int i = 0; i < this.items.size(); ++i) {
            MessageLite item = (MessageLite) this.items.get(i);
            size += CodedOutputStream2.computeMessageSize(2, item);
        }

        // The total is stored, and every later call returns it without recounting.
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageBuilder2 newBuilderForType() {
        MessageBuilder builder = new MessageBuilder(0);
        builder.items = Collections.emptyList();
        return builder;
    }

    @Override
    public final MessageBuilder2 toBuilder() {
        MessageBuilder builder = new MessageBuilder(0);
        builder.items = Collections.emptyList();
        // The new builder starts from empty items and then takes this message's contents.
        builder.mergeFromPrimary(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream2 output) {
        // Calling this first fills the size cache before any field is written.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.value);
        }
        int i;
        for (i = 0; i < this.items.size(); ++i) {
            output.writeMessage(2, (MessageLite) this.items.get(i));
        }

        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // The message counts as initialized only when field 1 is set and every item reports
        // initialized. When field 1 is unset, 0 is cached without checking the items.
        if ((this.bitField0 & 1) == 1) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (!((ItemMessage) this.items.get(i)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }

        this.memoizedIsInitialized = 0;
        return false;
    }
}
