/*
 * Protocol-buffer-style message with five optional submessage fields, numbered 1 to 5, whose
 * presence is tracked by bits 1, 2, 4, 8 and 16 of bitField0. The stream constructor reads tagged
 * fields, merges a field seen twice into its earlier value, and keeps unrecognised fields as raw
 * bytes in unknownFields. getSerializedSize caches its total in memoizedSerializedSize. writeTo
 * sizes first, then writes each present field in field-number order followed by the unknown bytes.
 * DEFAULT_INSTANCE holds the submessage defaults with no presence bits set.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class ConfigMessage extends TypedValueFactory {
    public static final ProtoParser PARSER = new ProtoParser(2);
    public static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * Presence mask: 1 marks primary (field 1), 2 secondary, 4 tertiary, 8 quaternary and 16
     * quinary; a field whose bit is clear is neither sized nor written, whatever object it holds.
     */
    public int bitField0;
    /**
     * Tri-state cache: -1 means not computed, 1 initialized, 0 not initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; after that the stored total is returned unchanged, so
     * fields changed after sizing would not be reflected.
     */
    public int memoizedSerializedSize = -1;
    public CompactMessage primary;
    public ProtoBufferMessage quaternary;
    public ProtoBufferMessage quinary;
    public ProtoBufferMessage secondary;
    public ProtoBufferMessage tertiary;
    /**
     * Raw bytes of fields this class doesn't recognise, written back verbatim after the known
     * fields so they survive a read-then-write round trip.
     */
    public final UnknownFieldBytes unknownFields;

    static {
        CompactMessage compactMessage = CompactMessage.DEFAULT_INSTANCE;
        ProtoBufferMessage protoBufferMessage = ProtoBufferMessage.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.primary = compactMessage;
        DEFAULT_INSTANCE.secondary = protoBufferMessage;
        DEFAULT_INSTANCE.tertiary = protoBufferMessage;
        DEFAULT_INSTANCE.quaternary = protoBufferMessage;
        DEFAULT_INSTANCE.quinary = protoBufferMessage;
    }

    /**
     * Leaves the submessage fields null; for DEFAULT_INSTANCE the static block fills them.
     */
    public ConfigMessage() {
        this.unknownFields = UnknownFieldBytes.EMPTY;
    }

    /**
     * This constructor itself copies only the builder's unknown bytes.
     */
    public ConfigMessage(ConfigMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Reads tags until tag 0 or until skipField returns false. Each known tag is (field number <<
     * 3) | 2, the length-delimited wire type, so 10 is field 1, 18 field 2, 26 field 3, 34 field 4
     * and 42 field 5. Fields start at their defaults, so a field absent from the input reads as
     * the default.
     */
    public ConfigMessage(MessageInput input, ExtensionTable extensions) {
        try {
            CompactMessage compactMessage = CompactMessage.DEFAULT_INSTANCE;
            ProtoBufferMessage protoBufferMessage = ProtoBufferMessage.DEFAULT_INSTANCE;
            this.primary = compactMessage;
            this.secondary = protoBufferMessage;
            this.tertiary = protoBufferMessage;
            this.quaternary = protoBufferMessage;
            this.quinary = protoBufferMessage;
            // skipField copies unrecognised fields into this buffer; its bytes become
            // unknownFields when parsing ends, normally or by exception.
            ByteArrayOutput byteArrayOutput = new ByteArrayOutput();
            CodedOutputStream2 output = CodedOutputStream2.newInstance(byteArrayOutput, 1);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            ConfigPartBuilder builder = null;
                            // If field 1 already arrived, the new value is merged into the earlier
                            // one rather than replacing it. Example: two field-1 entries give a
                            // builder seeded with the first, merged with the second, and primary
                            // then holds the combined message.
                            if ((this.bitField0 & 1) == 1) {
                                CompactMessage compactMessage2 = this.primary;
                                // getClass() throws NullPointerException if primary is null,
                                // before any builder is made.
                                compactMessage2.getClass();
                                builder = new ConfigPartBuilder(0);
                                builder.mergeCompact(compactMessage2);
                            }
                            CompactMessage compactMessage3 = (CompactMessage) input.readMessage(CompactMessage.PARSER, extensions);
                            this.primary = compactMessage3;
                            if (builder != null) {
                                builder.mergeCompact(compactMessage3);
                                this.primary = builder.buildCompact();
                            }
                            // The bit is set after the read, so a failed read leaves the field
                            // marked as absent.
                            this.bitField0 |= 1;
                        } else if (tag == 18) {
                            ConfigPartBuilder builder2 = null;
                            // Same merge-on-repeat rule as field 1, using a ProtoBufferMessage
                            // builder.
                            if ((this.bitField0 & 2) == 2) {
                                ProtoBufferMessage protoBufferMessage2 = this.secondary;
                                protoBufferMessage2.getClass();
                                builder2 = ProtoBufferMessage.newBuilder(protoBufferMessage2);
                            }
                            ProtoBufferMessage protoBufferMessage3 = (ProtoBufferMessage) input.readMessage(ProtoBufferMessage.PARSER, extensions);
                            this.secondary = protoBufferMessage3;
                            if (builder2 != null) {
                                builder2.mergeBuffer(protoBufferMessage3);
                                this.secondary = builder2.buildBuffer();
                            }
                            this.bitField0 |= 2;
                        } else if (tag == 26) {
                            ConfigPartBuilder builder3 = null;
                            if ((this.bitField0 & 4) == 4) {
                                ProtoBufferMessage protoBufferMessage4 = this.tertiary;
                                protoBufferMessage4.getClass();
                                builder3 = ProtoBufferMessage.newBuilder(protoBufferMessage4);
                            }
                            ProtoBufferMessage protoBufferMessage5 = (ProtoBufferMessage) input.readMessage(ProtoBufferMessage.PARSER, extensions);
                            this.tertiary = protoBufferMessage5;
                            if (builder3 != null) {
                                builder3.mergeBuffer(protoBufferMessage5);
                                this.tertiary = builder3.buildBuffer();
                            }
                            this.bitField0 |= 4;
                        } else if (tag == 34) {
                            ConfigPartBuilder builder4 = null;
                            if ((this.bitField0 & 8) == 8) {
                                ProtoBufferMessage protoBufferMessage6 = this.quaternary;
                                protoBufferMessage6.getClass();
                                builder4 = ProtoBufferMessage.newBuilder(protoBufferMessage6);
                            }
                            ProtoBufferMessage protoBufferMessage7 = (ProtoBufferMessage) input.readMessage(ProtoBufferMessage.PARSER, extensions);
                            this.quaternary = protoBufferMessage7;
                            if (builder4 != null) {
                                builder4.mergeBuffer(protoBufferMessage7);
                                this.quaternary = builder4.buildBuffer();
                            }
                            this.bitField0 |= 8;
                        } else if (tag == 42) {
                            ConfigPartBuilder builder5 = null;
                            // 0x10 and 16 are the same bit, the quinary presence flag.
                            if ((this.bitField0 & 0x10) == 16) {
                                ProtoBufferMessage protoBufferMessage8 = this.quinary;
                                protoBufferMessage8.getClass();
                                builder5 = ProtoBufferMessage.newBuilder(protoBufferMessage8);
                            }
                            ProtoBufferMessage protoBufferMessage9 = (ProtoBufferMessage) input.readMessage(ProtoBufferMessage.PARSER, extensions);
                            this.quinary = protoBufferMessage9;
                            if (builder5 != null) {
                                builder5.mergeBuffer(protoBufferMessage9);
                                this.quinary = builder5.buildBuffer();
                            }
                            this.bitField0 |= 16;
                        } else if (!input.skipField(tag, output)) {
                            done = true;
                        }
                    } catch (InvalidMessageException e) {
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        // Plain I/O errors are rewrapped in the same exception type, with the
                        // partial message attached as well.
                        InvalidMessageException exception = new InvalidMessageException(e2.getMessage());
                        exception.unfinishedMessage = this;
                        throw exception;
                    }
                } catch (Throwable th) {
                    try {
                        output.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = byteArrayOutput.toBytes();
                    }
                    throw th;
                }
            }
            try {
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = byteArrayOutput.toBytes();
            }
        } catch (Throwable th) {
            // Lets checked exceptions leave a constructor that declares none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each present field adds its tag, length prefix and body size. Example: with only bits 1
        // and 4 set, the total is computeMessageSize(1, primary) + computeMessageSize(3, tertiary)
        // + unknownFields.size().
        int d = (this.bitField0 & 1) == 1 ? CodedOutputStream2.computeMessageSize(1, this.primary) : 0;
        if ((this.bitField0 & 2) == 2) {
            d += CodedOutputStream2.computeMessageSize(2, this.secondary);
        }
        if ((this.bitField0 & 4) == 4) {
            d += CodedOutputStream2.computeMessageSize(3, this.tertiary);
        }
        if ((this.bitField0 & 8) == 8) {
            d += CodedOutputStream2.computeMessageSize(4, this.quaternary);
        }
        if ((this.bitField0 & 16) == 16) {
            d += CodedOutputStream2.computeMessageSize(5, this.quinary);
        }
        int size = this.unknownFields.size() + d;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * No fields are checked: an unset cache (-1) is set to 1 and true is returned. False comes
     * back only if the cache already holds 0.
     */
    public boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public AbstractMessageBuilder newBuilderForType() {
        return ConfigMessageBuilder.newBuilder();
    }

    @Override
    public AbstractMessageBuilder toBuilder() {
        // Starts an empty builder and merges this message into it.
        ConfigMessageBuilder builder = ConfigMessageBuilder.newBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public void writeTo(CodedOutputStream2 codedOutputStream2) {
        // Called for its side effect of filling memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream2.writeMessage(1, this.primary);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream2.writeMessage(2, this.secondary);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream2.writeMessage(3, this.tertiary);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream2.writeMessage(4, this.quaternary);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream2.writeMessage(5, this.quinary);
        }
        // Unknown bytes go last, after field 5, in the order they were read.
        codedOutputStream2.writeRawBytes(this.unknownFields);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
