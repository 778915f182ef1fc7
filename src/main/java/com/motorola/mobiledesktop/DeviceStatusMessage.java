/*
 * Protocol buffer message with four int32 fields and two nested MessageOptions fields plus
 * extensions, in the generated-code style. The stream constructor parses tags into fields and
 * keeps unknown ones as raw bytes, getSerializedSize and writeTo emit only fields whose presence
 * bit is set, and isInitialized requires field 2. Presence lives in bitField0, whose bits do not
 * follow field order: fields 1 to 6 use bits 1, 2, 4, 16, 8 and 32.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class DeviceStatusMessage extends ExtendableProtoMessage {
    /**
     * Built in the static block with zero ints, default nested messages and no presence bits, so
     * it serializes to no field bytes.
     */
    public static final DeviceStatusMessage DEFAULT_INSTANCE;
    public static final ProtoParser PARSER = new ProtoParser(27);
    public int bitField0;
    public int fieldFiveValue;
    public MessageOptions fieldFourMessage;
    public int fieldOneValue;
    public MessageOptions fieldThreeMessage;
    public int fieldTwoValue;
    public int fieldSixValue;
    /**
     * -1 means not yet computed, 0 false and 1 true; isInitialized caches its answer here.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs, then the cached total.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;

    static {
        DeviceStatusMessage deviceStatusMessage = new DeviceStatusMessage();
        DEFAULT_INSTANCE = deviceStatusMessage;
        deviceStatusMessage.fieldOneValue = 0;
        deviceStatusMessage.fieldTwoValue = 0;
        MessageOptions messageOptions = MessageOptions.DEFAULT_INSTANCE;
        deviceStatusMessage.fieldThreeMessage = messageOptions;
        deviceStatusMessage.fieldFiveValue = 0;
        deviceStatusMessage.fieldFourMessage = messageOptions;
        deviceStatusMessage.fieldSixValue = 0;
    }

    public DeviceStatusMessage(ConfigBuilder2 builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    public DeviceStatusMessage() {
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    /**
     * Reads tags until 0, which marks end of input, or until parseUnknownField returns false. Each
     * tag is the field number shifted left three bits joined with the wire type, so 8, 16, 40 and
     * 48 are varint fields 1, 2, 5 and 6, and 26 and 34 are length-delimited fields 3 and 4. A
     * later value for an int field replaces the earlier one.
     */
    public DeviceStatusMessage(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry) {
        try {
            boolean done = false;
            this.fieldOneValue = 0;
            this.fieldTwoValue = 0;
            MessageOptions messageOptions = MessageOptions.DEFAULT_INSTANCE;
            this.fieldThreeMessage = messageOptions;
            this.fieldFiveValue = 0;
            this.fieldFourMessage = messageOptions;
            this.fieldSixValue = 0;
            // Unrecognised fields are copied into this buffer and become unknownFields, both on
            // success and when parsing fails.
            ByteArrayOutput byteArrayOutput = new ByteArrayOutput();
            CodedOutputStream2 output = CodedOutputStream2.newInstance(byteArrayOutput, 1);
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.bitField0 |= 1;
                                this.fieldOneValue = codedInputStream.readInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.bitField0 |= 2;
                                this.fieldTwoValue = codedInputStream.readInt32();
                                continue;
                            }
                            ProtoMessageBuilder builder = null;
                            if (tag == 26) {
                                // If field 3 was already read, the new message is merged into the
                                // earlier one instead of replacing it, as protobuf does for a
                                // singular message field seen twice.
                                if ((this.bitField0 & 4) == 4) {
                                    MessageOptions messageOptions2 = this.fieldThreeMessage;
                                    messageOptions2.getClass();
                                    builder = MessageOptions.newBuilder(messageOptions2);
                                }
                                MessageOptions messageOptions3 = (MessageOptions) codedInputStream.readMessage(MessageOptions.PARSER, extensionRegistry);
                                this.fieldThreeMessage = messageOptions3;
                                if (builder != null) {
                                    builder.mergeFrom(messageOptions3);
                                    this.fieldThreeMessage = builder.buildPartial();
                                }
                                this.bitField0 |= 4;
                                continue;
                            }
                            if (tag == 34) {
                                if ((this.bitField0 & 16) == 16) {
                                    MessageOptions messageOptions4 = this.fieldFourMessage;
                                    messageOptions4.getClass();
                                    builder = MessageOptions.newBuilder(messageOptions4);
                                }
                                MessageOptions messageOptions5 = (MessageOptions) codedInputStream.readMessage(MessageOptions.PARSER, extensionRegistry);
                                this.fieldFourMessage = messageOptions5;
                                if (builder != null) {
                                    builder.mergeFrom(messageOptions5);
                                    this.fieldFourMessage = builder.buildPartial();
                                }
                                this.bitField0 |= 16;
                                continue;
                            }
                            if (tag == 40) {
                                this.bitField0 |= 8;
                                this.fieldFiveValue = codedInputStream.readInt32();
                                continue;
                            }
                            if (tag == 48) {
                                this.bitField0 |= 32;
                                this.fieldSixValue = codedInputStream.readInt32();
                                continue;
                            }
                            if (parseUnknownField(codedInputStream, output, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception so callers can
                        // inspect what was read; a plain IOException is wrapped so it carries the
                        // same.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        invalidProtocolBufferException.unfinishedMessage = this;
                        throw invalidProtocolBufferException;
                    }
                } catch (Throwable th) {
                    // Even on failure, the unknown bytes read so far are kept and extensions are
                    // frozen before the original throwable is rethrown.
                    try {
                        output.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = byteArrayOutput.toByteString();
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            try {
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = byteArrayOutput.toByteString();
            }
            makeExtensionsImmutable();
        } catch (Throwable th) {
            // sneakyThrow lets the checked exceptions above leave a constructor that declares
            // none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int getSerializedSize() {
        int i;
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        // Example: with only field 1 present and value 150, the size is one tag byte plus two
        // varint bytes, 3, before extension and unknown bytes are added.
        int i3 = this.bitField0;
        if ((i3 & 1) == 1) {
            i = CodedOutputStream2.computeInt32Size(1, this.fieldOneValue);
        } else {
            i = 0;
        }
        if ((i3 & 2) == 2) {
            i += CodedOutputStream2.computeInt32Size(2, this.fieldTwoValue);
        }
        if ((i3 & 4) == 4) {
            i += CodedOutputStream2.computeMessageSize(3, this.fieldThreeMessage);
        }
        if ((i3 & 16) == 16) {
            i += CodedOutputStream2.computeMessageSize(4, this.fieldFourMessage);
        }
        if ((i3 & 8) == 8) {
            i += CodedOutputStream2.computeInt32Size(5, this.fieldFiveValue);
        }
        if ((i3 & 32) == 32) {
            i += CodedOutputStream2.computeInt32Size(6, this.fieldSixValue);
        }
        int h = extensionsSerializedSize() + i;
        int size = this.unknownFields.size() + h;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.value5 = builder.value3 = MessageOptions.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.value5 = builder.value3 = MessageOptions.DEFAULT_INSTANCE;
        builder.mergeMessage(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream2 codedOutputStream2) {
        // Computing the size first means nested messages already have memoized sizes when
        // writeMessage writes their length prefixes.
        getSerializedSize();
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream2.writeInt32(1, this.fieldOneValue);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream2.writeInt32(2, this.fieldTwoValue);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream2.writeMessage(3, this.fieldThreeMessage);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream2.writeMessage(4, this.fieldFourMessage);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream2.writeInt32(5, this.fieldFiveValue);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream2.writeInt32(6, this.fieldSixValue);
        }
        // Fields go out in field number order, then extensions numbered below 200, then the
        // preserved unknown bytes.
        extensionWriter.writeUntil(200, codedOutputStream2);
        codedOutputStream2.writeRawBytes(this.unknownFields);
    }

    @Override
    public final ProtoByteString getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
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
        // Field 2 is required, so without it the answer is false; nested messages are checked only
        // when present, then extensions, and the result is cached.
        if ((this.bitField0 & 2) == 2) {
            if ((this.bitField0 & 4) == 4 && !this.fieldThreeMessage.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if ((this.bitField0 & 16) == 16 && !this.fieldFourMessage.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!extensionsAreInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
