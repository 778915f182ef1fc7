/*
 * Holds a small protocol-buffer style message with two optional int fields, using a bit mask to
 * record which are present so that only those are sized, written and copied. Parsing reads tags
 * until end of input or an unhandled tag, and keeps unrecognised fields as raw bytes that are
 * written again after the known ones. Size and initialization results are memoized in fields, and
 * writeTo relies on getSerializedSize having filled memoizedSize.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class CompactMessage extends TypedValueFactory {
    public static final CompactMessage DEFAULT_INSTANCE;
    public static final ProtoParser PARSER = new ProtoParser(0);
    /**
     * Bit 1 marks fieldOne as present and bit 2 marks fieldTwo; a field whose bit is clear is
     * neither sized nor written.
     */
    public int bitField0;
    public int fieldOne;
    public int fieldTwo;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final ByteBlock unknownFields;

    static {
        CompactMessage compactMessage = new CompactMessage();
        DEFAULT_INSTANCE = compactMessage;
        compactMessage.fieldOne = 0;
        DEFAULT_INSTANCE.fieldTwo = 0;
    }

    public CompactMessage() {
        this.unknownFields = ByteBlock.EMPTY;
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means the size is not yet computed. For example, with only bit 1 set the
        // size is computeIntSize(1, fieldOne) plus the unknown-field byte count, and later calls
        // return that cached sum.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int b = (this.bitField0 & 1) == 1 ? MessageOutput.computeIntSize(1, this.fieldOne) : 0;
        if ((this.bitField0 & 2) == 2) {
            b += MessageOutput.computeIntSize(2, this.fieldTwo);
        }
        int size = this.unknownFields.size() + b;
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final void writeTo(MessageOutput messageOutput) {
        // Called only for its side effect of caching the size before any field is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            messageOutput.writeInt(1, this.fieldOne);
        }
        if ((this.bitField0 & 2) == 2) {
            messageOutput.writeInt(2, this.fieldTwo);
        }
        messageOutput.writeRawBytes(this.unknownFields);
    }

    @Override
    public final MessageBuilder toBuilder() {
        BuilderHolder builderHolder = new BuilderHolder(0);
        builderHolder.mergeFrom(this);
        return builderHolder;
    }

    @Override
    public final boolean isInitialized() {
        // There are no fields to check, so the first call caches 1, and every call returns true
        // unless memoizedIsInitialized holds 0.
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
    public final MessageBuilder newBuilderForType() {
        return new BuilderHolder(0);
    }

    public CompactMessage(MessageInput messageInput) {
        try {
            this.fieldOne = 0;
            this.fieldTwo = 0;
            ByteStringOutput byteStringOutput = new ByteStringOutput();
            MessageOutput output = MessageOutput.newInstance(byteStringOutput, 1);
            boolean done = false;
            try {
                while (!done) {
                    try {
                        // Tag 0 signals end of input. Tags 8 and 16 are field numbers 1 and 2
                        // shifted left three bits, with wire type 0.
                        int tag = messageInput.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.bitField0 |= 1;
                                this.fieldOne = messageInput.readInt();
                                continue;
                            }
                            if (tag == 16) {
                                this.bitField0 |= 2;
                                this.fieldTwo = messageInput.readInt();
                                continue;
                            }
                            // Unknown fields are copied into output; when skipField returns false
                            // the loop stops, just as at end of input.
                            if (messageInput.skipField(tag, output)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (ProtoParseException e) {
                        // Attaching this partly filled message lets callers see the fields read
                        // before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        ProtoParseException parseException = new ProtoParseException(e2.getMessage());
                        parseException.unfinishedMessage = this;
                        throw parseException;
                    }
                }
            } finally {
                // Runs even when parsing fails, so unknownFields still captures the unknown bytes
                // gathered so far; a flush error is ignored.
                try {
                    output.flush();
                } catch (IOException unused) {
                } finally {
                    this.unknownFields = byteStringOutput.toByteString();
                }
            }
        } catch (Throwable undeclared) {
            // Any failure, including the ProtoParseException built above, leaves the constructor
            // as is rather than wrapped in another exception.
            throw rethrow(undeclared);
        }
    }

    public CompactMessage(BuilderHolder builderHolder) {
        this.unknownFields = builderHolder.unknownFields;
    }

    // Rethrows checked parse errors without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
