/*
 * Holds one protocol-buffer message with eleven fields, parses it from the wire format and writes
 * it back. The parsing constructor fills defaults with initFields, then reads tags until the input
 * ends. For each known field it stores the value and sets that field's presence bit in bitField0_.
 * Unknown tags and unrecognised enum numbers are kept as raw bytes in unknownFields, so writing
 * the message out reproduces them. writeTo and getSerializedSize visit fields in field-number
 * order: a scalar or the sub-message is emitted only when its presence bit is set, and items once
 * per list element, with the unknown bytes last. isInitialized and getSerializedSize cache their
 * results, so fields must not change once either has run.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SerializedMessage extends TypedValueFactory {
    /**
     * Shared instance whose fields hold the initFields defaults with no presence bits set, so
     * writeTo emits none of its fields.
     */
    public static final SerializedMessage DEFAULT_INSTANCE;
    public static final ProtoParser PARSER = new ProtoParser(7);
    /**
     * -1 means not yet checked, 0 known uninitialized, 1 known initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs. Nothing shown resets it afterwards.
     */
    public int memoizedSerializedSize = -1;
    public final ByteSequence unknownFields;
    /**
     * Presence bits: 1 type, 2 timestamp, 4 weight, 8 ratio, 16 flags, 32 retries, 64 timeoutMs,
     * 128 subMessage, 256 offset, 512 length. items has no bit and counts as present when
     * non-empty.
     */
    public int bitField0_;
    public int flags_;
    public List items_;
    public int length_;
    public int offset_;
    public int retries_;
    public double ratio_;
    public int timeoutMs_;
    public long timestamp_;
    public ValueType type_;
    public RepeatedItemMessage subMessage_;
    public float weight_;

    static {
        // The no-arg constructor leaves type_ and items_ null, so initFields must run before the
        // instance is used.
        SerializedMessage defaultInstance = new SerializedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.initFields();
    }

    public SerializedMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    public SerializedMessage(ProtoReader input, ExtensionLookup registry) {
        // Defaults are set first, so any field missing from the input keeps its default value.
        initFields();
        ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
        ProtoWriter unknownFieldsWriter = ProtoWriter.newInstance(unknownFieldsOutput, 1);
        // Local flag for items_: bit 256 here means items_ already holds a fresh mutable list. It
        // is unrelated to bit 256 of bitField0_, which marks offset.
        int mutableBits = 0;
        try {
            boolean done = false;
            while (!done) {
                // Each tag is fieldNumber << 3 | wireType, e.g. 29 = 3 << 3 | 5 is field 3 as
                // fixed32, and 66 = 8 << 3 | 2 is field 8 length-delimited. Tag 0 means the input
                // is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        int rawValue = input.readInt32();
                        ValueType value = ValueType.forNumber(rawValue);
                        if (value == null) {
                            // unknown enum values are kept as unknown fields
                            unknownFieldsWriter.writeRawVarint32(tag);
                            unknownFieldsWriter.writeRawVarint32(rawValue);
                        } else {
                            this.bitField0_ |= 1;
                            this.type_ = value;
                        }
                        break;
                    }
                    case 16: {
                        this.bitField0_ |= 2;
                        long raw = input.readRawVarint64();
                        // zigzag decoding
                        this.timestamp_ = -(raw & 1L) ^ (raw >>> 1);
                        break;
                    }
                    case 29:
                        this.bitField0_ |= 4;
                        // Four little-endian bytes are reinterpreted as float bits. Tag 33 below
                        // does the same with eight bytes for a double.
                        this.weight_ = Float.intBitsToFloat(input.readRawLittleEndian32());
                        break;
                    case 33:
                        this.bitField0_ |= 8;
                        this.ratio_ = Double.longBitsToDouble(input.readRawLittleEndian64());
                        break;
                    case 40:
                        this.bitField0_ |= 16;
                        this.flags_ = input.readInt32();
                        break;
                    case 48:
                        this.bitField0_ |= 32;
                        this.retries_ = input.readInt32();
                        break;
                    case 56:
                        this.bitField0_ |= 64;
                        this.timeoutMs_ = input.readInt32();
                        break;
                    case 66: {
                        RepeatedItemBuilder subBuilder = null;
                        // A repeated field 8 is merged rather than replaced. The earlier value and
                        // the newly read one are merged in turn into a builder and rebuilt with
                        // buildPartial.
                        if ((this.bitField0_ & 128) == 128) {
                            RepeatedItemMessage current = this.subMessage_;
                            subBuilder = new RepeatedItemBuilder(0);
                            subBuilder.items = Collections.emptyList();
                            subBuilder.mergeFrom(current);
                        }
                        this.subMessage_ = (RepeatedItemMessage) input.readMessage(RepeatedItemMessage.PARSER, registry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.subMessage_);
                            this.subMessage_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 128;
                        break;
                    }
                    case 74:
                        // items_ starts as the shared immutable empty list from initFields, so it
                        // is replaced by a new ArrayList on the first element only.
                        if ((mutableBits & 256) != 256) {
                            this.items_ = new ArrayList<>();
                            mutableBits |= 256;
                        }
                        // Items are parsed with this class's own PARSER, so each one is a nested
                        // message of this same type.
                        this.items_.add(input.readMessage(PARSER, registry));
                        break;
                    case 80:
                        this.bitField0_ |= 512;
                        this.length_ = input.readInt32();
                        break;
                    case 88:
                        this.bitField0_ |= 256;
                        this.offset_ = input.readInt32();
                        break;
                    default:
                        // Unknown fields are copied into unknownFieldsWriter. A false return from
                        // skipField ends parsing.
                        if (!input.skipField(tag, unknownFieldsWriter)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (ProtoParseException e) {
            e.unfinishedMessage = this;
            // sneakyThrow lets the checked exception escape a constructor that declares none.
            throw sneakyThrow(e);
        } catch (IOException e) {
            // Other I/O failures are wrapped into ProtoParseException with the same message and
            // the partial message attached, so callers see a single exception type.
            ProtoParseException wrapped = new ProtoParseException(e.getMessage());
            wrapped.unfinishedMessage = this;
            throw sneakyThrow(wrapped);
        } finally {
            // This runs even after a failure: a list built during parsing is made read-only, and
            // the unknown bytes gathered so far are captured.
            if ((mutableBits & 256) == 256) {
                this.items_ = Collections.unmodifiableList(this.items_);
            }
            try {
                unknownFieldsWriter.flush();
            } catch (IOException e) {
                // flush failures are ignored
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteSequence();
            }
        }
    }

    public SerializedMessage(SerializedMessageBuilder builder) {
        // Only the unknown fields are taken from the builder here.
        this.unknownFields = builder.unknownFields;
    }

    public final void initFields() {
        // type_ defaults to ValueType.BYTE, subMessage_ to the shared default instance and items_
        // to an empty immutable list. Presence bits are left untouched.
        this.type_ = ValueType.BYTE;
        this.timestamp_ = 0;
        this.weight_ = 0.0f;
        this.ratio_ = 0.0d;
        this.flags_ = 0;
        this.retries_ = 0;
        this.timeoutMs_ = 0;
        this.subMessage_ = RepeatedItemMessage.DEFAULT_INSTANCE;
        this.items_ = Collections.emptyList();
        this.offset_ = 0;
        this.length_ = 0;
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
        // Only a present sub-message is checked, so validity depends solely on the sub-message and
        // on each item.
        if ((this.bitField0_ & 128) == 128 && !this.subMessage_.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int i = 0; i < this.items_.size(); i++) {
            if (!((SerializedMessage) this.items_.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) {
        // Fills the size cache before writing. The returned value itself is not used here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            protoWriter.writeEnum(1, this.type_.number);
        }
        if ((this.bitField0_ & 2) == 2) {
            long j = this.timestamp_;
            // Wire type 0 followed by a zigzag varint, matching the decode for tag 16.
            protoWriter.writeTag(2, 0);
            protoWriter.writeSInt64NoTag(j);
        }
        if ((this.bitField0_ & 4) == 4) {
            float f = this.weight_;
            // Wire types 5 (fixed32) and, below, 1 (fixed64) carry the raw IEEE bits, mirroring
            // tags 29 and 33 in the parser.
            protoWriter.writeTag(3, 5);
            protoWriter.writeFixed32NoTag(Float.floatToRawIntBits(f));
        }
        if ((this.bitField0_ & 8) == 8) {
            double d = this.ratio_;
            protoWriter.writeTag(4, 1);
            protoWriter.writeFixed64NoTag(Double.doubleToRawLongBits(d));
        }
        if ((this.bitField0_ & 16) == 16) {
            protoWriter.writeInt32(5, this.flags_);
        }
        if ((this.bitField0_ & 32) == 32) {
            protoWriter.writeInt32(6, this.retries_);
        }
        if ((this.bitField0_ & 64) == 64) {
            protoWriter.writeInt32(7, this.timeoutMs_);
        }
        if ((this.bitField0_ & 128) == 128) {
            protoWriter.writeMessage(8, this.subMessage_);
        }
        // Each list element becomes its own field-9 entry.
        for (int i = 0; i < this.items_.size(); i++) {
            protoWriter.writeMessage(9, (ProtoByteString) this.items_.get(i));
        }
        // Field 10 (bit 512) is written before field 11 (bit 256), which keeps field-number order
        // even though the bits run the other way.
        if ((this.bitField0_ & 512) == 512) {
            protoWriter.writeInt32(10, this.length_);
        }
        if ((this.bitField0_ & 256) == 256) {
            protoWriter.writeInt32(11, this.offset_);
        }
        // Unknown fields go last, in the order they were read.
        protoWriter.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = (this.bitField0_ & 1) == 1 ? ProtoWriter.computeEnumSize(1, this.type_.number) : 0;
        if ((this.bitField0_ & 2) == 2) {
            long j = this.timestamp_;
            int tagSize = ProtoWriter.computeTagSize(2);
            i2 += ProtoWriter.computeSInt64SizeNoTag(j) + tagSize;
        }
        if ((this.bitField0_ & 4) == 4) {
            // Fixed-width fields add 4 or 8 bytes after the tag. E.g. weight costs 1 + 4 = 5
            // bytes, since field 3's tag (24) fits in one varint byte.
            i2 += ProtoWriter.computeTagSize(3) + 4;
        }
        if ((this.bitField0_ & 8) == 8) {
            i2 += ProtoWriter.computeTagSize(4) + 8;
        }
        if ((this.bitField0_ & 16) == 16) {
            i2 += ProtoWriter.computeInt32Size(5, this.flags_);
        }
        if ((this.bitField0_ & 32) == 32) {
            i2 += ProtoWriter.computeInt32Size(6, this.retries_);
        }
        if ((this.bitField0_ & 64) == 64) {
            i2 += ProtoWriter.computeInt32Size(7, this.timeoutMs_);
        }
        if ((this.bitField0_ & 128) == 128) {
            i2 += ProtoWriter.computeMessageSize(8, this.subMessage_);
        }
        for (int i3 = 0; i3 < this.items_.size(); i3++) {
            i2 += ProtoWriter.computeMessageSize(9, (ProtoByteString) this.items_.get(i3));
        }
        if ((this.bitField0_ & 512) == 512) {
            i2 += ProtoWriter.computeInt32Size(10, this.length_);
        }
        if ((this.bitField0_ & 256) == 256) {
            i2 += ProtoWriter.computeInt32Size(11, this.offset_);
        }
        // The unknown bytes count as they are. The total is cached and returned as is on later
        // calls.
        int size = this.unknownFields.size() + i2;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        // Returns a fresh builder that holds none of this message's values.
        return SerializedMessageBuilder.newBuilder();
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        SerializedMessageBuilder builder = SerializedMessageBuilder.newBuilder();
        // The new builder starts from this message's values via mergeFromMessage.
        builder.mergeFromMessage(this);
        return builder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked and the original exception object is
        // thrown as it is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
