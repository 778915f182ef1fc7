/*
 * A protocol-buffer-style message with two optional int32 fields, field 1 in valueField and field
 * 2 in otherField, whose presence is tracked in bitField. The parsing constructor reads keys until
 * it gets 0 or the skip call refuses one, and keeps the bytes of unrecognized keys as
 * unknownFields. writeTo and getSerializedSize emit only the fields that are present, then the
 * unknown bytes. The size is computed once and cached.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class ProtoBufferMessage extends TypedValueFactory {
    public static final ProtoParser PARSER = new ProtoParser(1);

    public static final ProtoBufferMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 is set when valueField is present and bit 2 when otherField is present. Only present
     * fields are written and counted in the size.
     */
    public int bitField;
    public int otherField;
    public int valueField;
    public s90 unknownFields;
    /**
     * Three states: -1 means not yet computed, 0 means false, 1 means true. The shown code only
     * ever stores 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed. Once cached, the size is reused, so fields must not
     * change after the first size request.
     */
    public int memoizedSerializedSize = -1;

    static {
        // The default instance has both values at 0 and no presence bits set, so writeTo emits
        // only its unknown fields.
        ProtoBufferMessage protoBufferMessage = new ProtoBufferMessage();
        DEFAULT_INSTANCE = protoBufferMessage;
        protoBufferMessage.valueField = 0;
        protoBufferMessage.otherField = 0;
    }

    public ProtoBufferMessage(AbstractMessageBuilder builder) {
        // Only the unknown fields come from the builder; both values and bitField keep their
        // defaults unless set later.
        this.unknownFields = builder.unknownFields;
    }

    public ProtoBufferMessage(br1 input) {
        try {
            this.valueField = 0;
            this.otherField = 0;
            ByteStringOutput bytes = new ByteStringOutput();
            CodedOutputStream2 codedOutput = CodedOutputStream2.newInstance(bytes, 1);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.n();
                        if (tag != 0) {
                            // 8 and 16 are the keys for fields 1 and 2 with varint wire type 0, as
                            // in the protobuf standard: 1<<3|0 = 8 and 2<<3|0 = 16. These are the
                            // field numbers writeTo uses.
                            if (tag == 8) {
                                // Reading a field sets its presence bit, so writeTo writes it
                                // again even when its value is 0.
                                this.bitField |= 1;
                                this.valueField = input.k();
                            } else if (tag == 16) {
                                this.bitField |= 2;
                                this.otherField = input.k();
                            } else if (!input.q(tag, codedOutput)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (ov4 e) {
                        // The partly parsed message is stored in the exception's a field before
                        // the exception is rethrown.
                        e.a = this;
                        throw e;
                    } catch (IOException e2) {
                        // Other IOExceptions are turned into ov4 with the same message and also
                        // carry this message.
                        ov4 exception = new ov4(e2.getMessage());
                        exception.a = this;
                        throw exception;
                    }
                } catch (Throwable th) {
                    // On any failure, the unknown bytes gathered so far are still flushed and
                    // stored before the error propagates. An IOException from flush is ignored
                    // here, as it is on the normal path below.
                    try {
                        codedOutput.flush();
                    } catch (IOException unused) {
                    } finally {
                        this.unknownFields = bytes.toByteString();
                    }
                    throw th;
                }
            }
            try {
                codedOutput.flush();
            } catch (IOException unused2) {
            } finally {
                this.unknownFields = bytes.toByteString();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public ProtoBufferMessage() {
        this.unknownFields = s90.a;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        return new AbstractMessageBuilder(1);
    }

    @Override
    public final MessageBuilder toBuilder() {
        return newBuilder(this);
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
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream2 codedOutputStream) {
        // Fills memoizedSerializedSize before writing; the returned value is not used here.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeInt32(1, this.valueField);
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeInt32(2, this.otherField);
        }
        // The unknown bytes are appended unchanged after the known fields.
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField & 1) == 1) {
            i2 = 0 + CodedOutputStream2.computeInt32Size(1, this.valueField);
        }
        if ((this.bitField & 2) == 2) {
            i2 += CodedOutputStream2.computeInt32Size(2, this.otherField);
        }
        // The total is the sizes of the present fields plus the length of the unknown bytes.
        int size = this.unknownFields.size() + i2;
        this.memoizedSerializedSize = size;
        return size;
    }

    public static AbstractMessageBuilder newBuilder(ProtoBufferMessage protoBufferMessage) {
        // Builds the same kind of builder as newBuilderForType, then merges the given message into
        // it.
        AbstractMessageBuilder abstractMessageBuilder = new AbstractMessageBuilder(1);
        abstractMessageBuilder.mergeFrom(protoBufferMessage);
        return abstractMessageBuilder;
    }

    // Rethrows any throwable without the constructor having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
