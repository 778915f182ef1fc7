/*
 * Holds a protobuf-style message with two repeated fields: field 1, a list of nested ProtoItem
 * messages, and field 5, a list of int32 values that are written packed. The parsing constructor
 * reads tags until it hits 0 or a tag it cannot keep. Unrecognised fields are copied into
 * unknownFields so they are written back out unchanged. getSerializedSize caches both the total
 * size and the packed payload length, and writeTo depends on that cached length.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CodedIntListMessage extends TypedValueFactory {
    public static final ProtoParser PARSER = new ProtoParser(3);
    /**
     * The static block gives the default instance empty lists, because the no-argument constructor
     * leaves entries and values null.
     */
    public static final CodedIntListMessage DEFAULT_INSTANCE = new CodedIntListMessage();
    public s90 unknownFields;
    public List entries;
    public List values;
    /**
     * Stays at -1 until getSerializedSize runs; writeTo uses it as the length prefix of the packed
     * values.
     */
    public int packedValuesSize = -1;
    /**
     * Uses -1 for not yet checked, 0 for false and 1 for true.
     */
    public byte memoizedIsInitialized = (byte) -1;
    /**
     * A value of -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.entries = Collections.emptyList();
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    public CodedIntListMessage() {
        this.unknownFields = s90.a;
    }

    public CodedIntListMessage(br1 codedInputStream, cd3 continuation) {
        try {
            boolean done = false;
            this.entries = Collections.emptyList();
            this.values = Collections.emptyList();
            ByteStringOutput byteStringOutput = new ByteStringOutput();
            CodedOutputStream2 codedOutputStream2NewInstance = CodedOutputStream2.newInstance(byteStringOutput, 1);
            // Bit 1 records that entries was replaced by a mutable list and bit 2 does the same
            // for values, so each list is allocated at most once and only lists made here are
            // wrapped as unmodifiable.
            int i2 = 0;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.n();
                        if (tag != 0) {
                            // Tag 10 is (1 << 3) | 2, which is field 1 with the length-delimited
                            // wire type.
                            if (tag == 10) {
                                if ((i2 & 1) != 1) {
                                    this.entries = new ArrayList();
                                    i2 |= 1;
                                }
                                this.entries.add(codedInputStream.g(ProtoItem.parser, continuation));
                            } else if (tag == 40) {
                                if ((i2 & 2) != 2) {
                                    this.values = new ArrayList();
                                    i2 |= 2;
                                }
                                this.values.add(Integer.valueOf(codedInputStream.k()));
                            } else if (tag == 42) {
                                // packed repeated values
                                int iPushLimit = codedInputStream.d(codedInputStream.k());
                                if ((i2 & 2) != 2 && codedInputStream.b() > 0) {
                                    this.values = new ArrayList();
                                    i2 |= 2;
                                }
                                while (codedInputStream.b() > 0) {
                                    this.values.add(Integer.valueOf(codedInputStream.k()));
                                }
                                codedInputStream.c(iPushLimit);
                            } else if (!codedInputStream.q(tag, codedOutputStream2NewInstance)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (ov4 e3) {
                        e3.a = this;
                        throw e3;
                    } catch (IOException e2) {
                        ov4 wrapped = new ov4(e2.getMessage());
                        wrapped.a = this;
                        throw wrapped;
                    }
                } catch (Throwable th) {
                    // Even on failure, the lists built so far are frozen and the unknown-field
                    // bytes captured before rethrowing, so the attached partial message is
                    // complete.
                    if ((i2 & 1) == 1) {
                        this.entries = Collections.unmodifiableList(this.entries);
                    }
                    if ((i2 & 2) == 2) {
                        this.values = Collections.unmodifiableList(this.values);
                    }
                    try {
                        codedOutputStream2NewInstance.flush();
                    } catch (IOException unused) {
                    } finally {
                        this.unknownFields = byteStringOutput.toByteString();
                    }
                    throw th;
                }
            }
            if ((i2 & 1) == 1) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            if ((i2 & 2) == 2) {
                this.values = Collections.unmodifiableList(this.values);
            }
            try {
                codedOutputStream2NewInstance.flush();
            } catch (IOException unused2) {
            } finally {
                this.unknownFields = byteStringOutput.toByteString();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked lets checked exceptions leave the constructor without a throws
            // clause.
            throw rethrowUnchecked(thrown);
        }
    }

    public CodedIntListMessage(MessageBuilder2 messageBuilder2) {
        this.unknownFields = messageBuilder2.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        // The size is computed once, so the lists must not change after the first call. For
        // example, with no entries and values [1, 300], the payload is 1 + 2 = 3 bytes, plus 1 tag
        // byte and 1 length byte, giving 5 bytes plus the unknown fields.
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        int iComputeMessageSize = 0;
        int iComputeInt32SizeNoTag = 0;
        for (int i3 = 0; i3 < this.entries.size(); i3++) {
            iComputeMessageSize += CodedOutputStream2.computeMessageSize(1, (ProtoByteString) this.entries.get(i3));
        }
        for (int i4 = 0; i4 < this.values.size(); i4++) {
            iComputeInt32SizeNoTag += CodedOutputStream2.computeInt32SizeNoTag(((Integer) this.values.get(i4)).intValue());
        }
        int i5 = iComputeMessageSize + iComputeInt32SizeNoTag;
        // The tag 42 fits in one varint byte, hence the 1; the tag and length prefix are counted
        // only when there is at least one value.
        if (!this.values.isEmpty()) {
            i5 = i5 + 1 + CodedOutputStream2.computeInt32SizeNoTag(iComputeInt32SizeNoTag);
        }
        // Saved so that writeTo can emit the packed length without recomputing it.
        this.packedValuesSize = iComputeInt32SizeNoTag;
        int size = i5 + this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        // The message has no required fields, so the first check caches 1 and every later call
        // returns true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        return MessageBuilder2.create();
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        // Copies this message into a new builder through mergeMessage.
        MessageBuilder2 messageBuilderCreate = MessageBuilder2.create();
        messageBuilderCreate.mergeMessage(this);
        return messageBuilderCreate;
    }

    @Override
    public final void writeTo(CodedOutputStream2 codedOutputStream2) {
        // Called for its side effect of setting packedValuesSize; without it, the first write
        // would emit -1 as the length.
        getSerializedSize();
        for (int i2 = 0; i2 < this.entries.size(); i2++) {
            codedOutputStream2.writeMessage(1, (ProtoByteString) this.entries.get(i2));
        }
        if (this.values.size() > 0) {
            // Writes tag 42 and the payload length once; each value then follows with no tag of
            // its own.
            codedOutputStream2.writeRawVarint32(42);
            codedOutputStream2.writeRawVarint32(this.packedValuesSize);
        }
        for (int i3 = 0; i3 < this.values.size(); i3++) {
            codedOutputStream2.writeInt32NoTag(((Integer) this.values.get(i3)).intValue());
        }
        // Raw bytes kept from parsing are written last.
        codedOutputStream2.writeUnknownFields(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Callers write "throw rethrowUnchecked(...)" so the compiler sees the code path end, but
        // this method itself never returns.
        throw (T) thrown;
    }
}
