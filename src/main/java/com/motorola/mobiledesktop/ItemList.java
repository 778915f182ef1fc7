/*
 * A message holding one repeated field of `Item` messages (field 1) plus raw unknown-field bytes.
 * The stream constructor reads tags until the end of input, collects items, and keeps any other
 * field as bytes. On failure, it attaches itself to the thrown exception as the unfinished
 * message. The serialized size is computed once and cached, and `writeTo` fills that cache before
 * writing. Builders are `MultiMessageBuilder` instances created with argument 2 and an empty
 * entries list.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends GeneratedMessage {
    public static final ProtoParser PARSER;
    public static final ItemList DEFAULT_INSTANCE;
    /**
     * -1 means not yet checked. This class only ever sets it to 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. Once set, the cached value is returned on every later call.
     */
    public int memoizedSerializedSize = -1;
    public final ByteString unknownFields;
    public List items_;

    static {
        ProtoParser protoParser = new ProtoParser(29);
        PARSER = protoParser;
        ItemList itemList = new ItemList();
        DEFAULT_INSTANCE = itemList;
        itemList.items_ = Collections.emptyList();
    }

    public ItemList() {
        this.unknownFields = ByteString.EMPTY;
    }

    public ItemList(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry) {
        try {
            this.items_ = Collections.emptyList();
            ByteArrayOutput byteArrayOutput = new ByteArrayOutput();
            // Fields that aren't recognized are re-encoded into this buffer as they are skipped.
            CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(byteArrayOutput, 1);
            boolean done = false;
            boolean itemsMutable = false;
            try {
                while (!done) {
                    int tag = codedInputStream.readTag();
                    // A tag of 0 marks the end of input. `skipField` returning false also ends the
                    // loop.
                    if (tag != 0) {
                        // Field 1, length-delimited: one item
                        if (tag == 10) {
                            // The list is allocated on the first item, so a message with no items
                            // keeps the shared empty list.
                            if (!itemsMutable) {
                                this.items_ = new ArrayList();
                                itemsMutable = true;
                            }
                            this.items_.add(codedInputStream.readMessage(Item.PARSER, extensionRegistry));
                            continue;
                        }
                        if (codedInputStream.skipField(tag, unknownFieldsOutput)) {
                            continue;
                        }
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message so callers can recover the items parsed so far.
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e2) {
                // Other I/O errors are wrapped, so callers see one exception type that also
                // carries the partial message.
                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                invalidProtocolBufferException.unfinishedMessage = this;
                throw invalidProtocolBufferException;
            } finally {
                // Runs even when parsing fails, so the list exposed afterwards is always
                // unmodifiable.
                if (itemsMutable) {
                    this.items_ = Collections.unmodifiableList(this.items_);
                }
                try {
                    unknownFieldsOutput.flush();
                } catch (IOException unused) {
                } finally {
                    // The unknown bytes are captured even if the flush throws.
                    this.unknownFields = byteArrayOutput.toByteString();
                }
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, so the checked parse exception escapes
            // without being wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        MultiMessageBuilder builder = new MultiMessageBuilder(2);
        builder.entries = Collections.emptyList();
        builder.mergeItemList(this);
        return builder;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        MultiMessageBuilder builder = new MultiMessageBuilder(2);
        builder.entries = Collections.emptyList();
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream dr) {
        // Called only to fill the size cache before writing.
        getSerializedSize();
        for (int i = 0; i < this.items_.size(); i++) {
            // Items are written in list order, each as field 1. The unknown bytes follow verbatim,
            // so unrecognized fields survive a round trip at the end of the output.
            dr.writeMessage(1, (MessageLite) this.items_.get(i));
        }
        dr.writeRawBytes(this.unknownFields);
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
        // There are no required fields to check, so the result is cached as true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < this.items_.size(); i4++) {
            // Example: items of 5 and 200 bytes cost 1+1+5 = 7 and 1+2+200 = 203 bytes, because
            // the 200-byte length needs a two-byte varint. The total is 210 plus the unknown
            // bytes.
            i3 += CodedOutputStream.computeMessageSize(1, (MessageLite) this.items_.get(i4));
        }
        int size = i3 + this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    public ItemList(MultiMessageBuilder messageBuilder) {
        this.unknownFields = messageBuilder.unknownFields;
    }

    public final MultiMessageBuilder toListBuilder() {
        MultiMessageBuilder builder = new MultiMessageBuilder(2);
        builder.entries = Collections.emptyList();
        builder.mergeItemList(this);
        return builder;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is erased, so the throwable is thrown as is. The return type only lets
        // callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
