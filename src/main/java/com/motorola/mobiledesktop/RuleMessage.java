/*
 * Protocol-buffer style message with five single fields and two repeated lists of nested
 * RuleMessage values. The stream constructor reads tagged fields, records in bitField0 which
 * single fields were seen, and keeps unrecognised data in unknownFields. writeTo and
 * getSerializedSize emit only the fields whose bit is set, plus every list element and the unknown
 * bytes. Sizes and the initialization check are memoized, so changing a public field after the
 * first call leaves those cached results stale.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RuleMessage extends GeneratedMessage {
    public static final RuleMessage DEFAULT_INSTANCE;
    public static final MessageParser PARSER = new MessageParser(14);
    /**
     * Presence bits are 1 for level, 2 for mode, 4 for state, 8 for details and 16 for index. The
     * lists have no bit and are written whenever they are non-empty.
     */
    public int bitField0;
    public int level;
    public int mode;
    public TriState state;
    public MessageOptions details;
    public int index;
    public List items;
    public List extras;
    /**
     * -1 means not yet checked, 0 means known false and 1 means known true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    public final UnknownFieldBytes unknownFields;

    static {
        // The shared default holds zeros, state TRUE, the default details and empty lists, with no
        // presence bits set.
        RuleMessage ruleMessage = new RuleMessage();
        DEFAULT_INSTANCE = ruleMessage;
        ruleMessage.level = 0;
        ruleMessage.mode = 0;
        ruleMessage.state = TriState.TRUE;
        ruleMessage.details = MessageOptions.DEFAULT_INSTANCE;
        ruleMessage.index = 0;
        ruleMessage.items = Collections.emptyList();
        ruleMessage.extras = Collections.emptyList();
    }

    public RuleMessage() {
        // This constructor sets only unknownFields, so state, details and both lists keep their
        // Java default of null.
        this.unknownFields = UnknownFieldBytes.EMPTY;
    }

    public RuleMessage(RuleMessageBuilder ruleMessageBuilder) {
        this.unknownFields = ruleMessageBuilder.unknownFields;
    }

    public RuleMessage(CodedInputStream input, ExtensionRegistry registry) throws InvalidMessageException {
        // Defaults are set first so that any field absent from the input reads the same as in
        // DEFAULT_INSTANCE.
        this.level = 0;
        this.mode = 0;
        this.state = TriState.TRUE;
        this.details = MessageOptions.DEFAULT_INSTANCE;
        this.index = 0;
        this.items = Collections.emptyList();
        this.extras = Collections.emptyList();
        ByteOutputBuffer unknownFieldsOutput = new ByteOutputBuffer();
        // Unknown fields are copied into this side stream and turned into bytes when parsing ends.
        CodedOutputStream2 unknownFieldsStream = CodedOutputStream2.newInstance(unknownFieldsOutput, 1);
        // bits of the repeated fields that already hold a mutable list
        int mutableBits = 0;
        boolean done = false;
        try {
            while (!done) {
                // Each tag packs the field number and wire type as number << 3 | type. 8, 16 and
                // 40 are varints for fields 1, 2 and 5, 24 is the enum in field 3, and 34, 50 and
                // 58 are length-delimited fields 4, 6 and 7.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 marks the end of input.
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.level = input.readVarint();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.mode = input.readVarint();
                        break;
                    case 24: {
                        int rawValue = input.readVarint();
                        TriState value = null;
                        // Example: raw 1 maps to FALSE and sets bit 4. Raw 5 matches none of the
                        // values, so tag 24 and 5 go to the unknown fields and state stays TRUE.
                        if (rawValue == 0) {
                            value = TriState.TRUE;
                        } else if (rawValue == 1) {
                            value = TriState.FALSE;
                        } else if (rawValue == 2) {
                            value = TriState.NULL;
                        }
                        if (value == null) {
                            // unknown enum values are kept as unknown fields
                            unknownFieldsStream.writeVarint(tag);
                            unknownFieldsStream.writeVarint(rawValue);
                        } else {
                            this.bitField0 |= 4;
                            this.state = value;
                        }
                        break;
                    }
                    case 34: {
                        MessageOptionsBuilder subBuilder = null;
                        // A second occurrence of field 4 is merged into the earlier value instead
                        // of replacing it.
                        if ((this.bitField0 & 8) == 8) {
                            subBuilder = MessageOptions.builderFrom(this.details);
                        }
                        this.details = (MessageOptions) input.readMessage(MessageOptions.PARSER, registry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.details);
                            this.details = subBuilder.build();
                        }
                        this.bitField0 |= 8;
                        break;
                    }
                    case 40:
                        this.bitField0 |= 16;
                        this.index = input.readVarint();
                        break;
                    case 50:
                        // The first element of a list swaps the shared empty list for a fresh
                        // ArrayList, and later elements append to it.
                        if ((mutableBits & 32) != 32) {
                            this.items = new ArrayList<>();
                            mutableBits |= 32;
                        }
                        // Elements are parsed with this class's own PARSER, so the list holds
                        // nested RuleMessage values.
                        this.items.add(input.readMessage(PARSER, registry));
                        break;
                    case 58:
                        if ((mutableBits & 64) != 64) {
                            this.extras = new ArrayList<>();
                            mutableBits |= 64;
                        }
                        this.extras.add(input.readMessage(PARSER, registry));
                        break;
                    default:
                        // skipField copies the unknown field into the side stream, and a false
                        // result stops the loop.
                        if (!input.skipField(tag, unknownFieldsStream)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidMessageException e) {
            // A failure carries the partly filled message so callers can see what was read before
            // the error.
            e.partialMessage = this;
            throw e;
        } catch (IOException e) {
            InvalidMessageException exception = new InvalidMessageException(e.getMessage());
            exception.partialMessage = this;
            throw exception;
        } finally {
            // This runs even on failure: filled lists become read-only and unknownFields is always
            // assigned.
            if ((mutableBits & 32) == 32) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutableBits & 64) == 64) {
                this.extras = Collections.unmodifiableList(this.extras);
            }
            try {
                unknownFieldsStream.flush();
            } catch (IOException ignored) {
            } finally {
                // The assignment sits in a nested finally so it happens even when the flush
                // throws.
                this.unknownFields = unknownFieldsOutput.toFieldBytes();
            }
        }
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return RuleMessageBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        RuleMessageBuilder create = RuleMessageBuilder.create();
        create.mergeFrom(this);
        return create;
    }

    @Override
    public final void writeTo(CodedOutputStream2 output) {
        // Computing the size first fills memoizedSize before any bytes are written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.level);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.mode);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.state.value);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeMessage(4, this.details);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeInt32(5, this.index);
        }
        // Each list element is written as its own field 6 or field 7 entry, in list order.
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(6, (MessageLite) this.items.get(i));
        }
        for (int i2 = 0; i2 < this.extras.size(); i2++) {
            output.writeMessage(7, (MessageLite) this.extras.get(i2));
        }
        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int total;
        // The cached size is returned when present; the first call computes it and stores it.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        if ((this.bitField0 & 1) == 1) {
            total = CodedOutputStream2.computeInt32Size(1, this.level);
        } else {
            total = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            total += CodedOutputStream2.computeInt32Size(2, this.mode);
        }
        if ((this.bitField0 & 4) == 4) {
            total += CodedOutputStream2.computeEnumSize(3, this.state.value);
        }
        if ((this.bitField0 & 8) == 8) {
            total += CodedOutputStream2.computeMessageSize(4, this.details);
        }
        if ((this.bitField0 & 16) == 16) {
            total += CodedOutputStream2.computeInt32Size(5, this.index);
        }
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            total += CodedOutputStream2.computeMessageSize(6, (MessageLite) this.items.get(i2));
        }
        for (int i3 = 0; i3 < this.extras.size(); i3++) {
            total += CodedOutputStream2.computeMessageSize(7, (MessageLite) this.extras.get(i3));
        }
        // Unknown field bytes count toward the size so a re-serialised message keeps them.
        int size = this.unknownFields.size() + total;
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Details are checked only when present, then every element of both lists is checked, and
        // the first failure is cached as 0.
        if ((this.bitField0 & 8) == 8 && !this.details.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!((RuleMessage) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        for (int i2 = 0; i2 < this.extras.size(); i2++) {
            if (!((RuleMessage) this.extras.get(i2)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }
}
