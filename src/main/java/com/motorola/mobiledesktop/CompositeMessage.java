/*
 * Protocol-buffer message with three optional submessages (head, body and footer as fields 1 to
 * 3), a repeated list of Item messages as field 4, extensions and unknown fields. The stream
 * constructor fills these members and presenceBits. Size and initialization checks are computed
 * once and cached. writeTo emits the fields in field-number order, then extensions, then the raw
 * unknown bytes. Parse errors hand the partly built message to callers through unfinishedMessage.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositeMessage extends ExtendableMessage {

    public Head head;
    public Body body;
    public Footer footer;
    public List items;
    /**
     * Bit 1 marks head as set, bit 2 body, bit 4 footer; items need no bit because an empty list
     * writes nothing.
     */
    public int presenceBits;
    public s90 unknownFields;
    /**
     * -1 means not yet checked, 0 not initialized, 1 initialized.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, after which the cached sum is returned without
     * recomputing.
     */
    public int memoizedSerializedSize;
    public static final ProtoParser PARSER;
    public static final CompositeMessage DEFAULT_INSTANCE;

    static {
        // The default instance has each submessage at its own default, an empty list and
        // presenceBits 0, so none of fields 1 to 4 is serialized for it.
        PARSER = new ProtoParser(17);
        CompositeMessage compositeMessage = new CompositeMessage();
        DEFAULT_INSTANCE = compositeMessage;
        compositeMessage.head = Head.DEFAULT_INSTANCE;
        compositeMessage.body = Body.DEFAULT_INSTANCE;
        compositeMessage.footer = Footer.DEFAULT_INSTANCE;
        compositeMessage.items = Collections.emptyList();
    }

    public CompositeMessage(CompositeMessageBuilder builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.unknownFields;
    }

    public CompositeMessage() {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = s90.a;
    }

    /**
     * Every member starts at its default, so that even a failed parse leaves a complete, immutable
     * message for unfinishedMessage.
     */
    public CompositeMessage(CodedInputStream input, cd3 extensionRegistry) {
        try {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            head = Head.DEFAULT_INSTANCE;
            body = Body.DEFAULT_INSTANCE;
            footer = Footer.DEFAULT_INSTANCE;
            items = Collections.emptyList();
            ByteStringOutput byteStringOutput = new ByteStringOutput();
            CodedOutputStream2 codedOutputStream2 = CodedOutputStream2.newInstance(byteStringOutput, 1);
            int i = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is field number times 8 plus wire type 2 (length-delimited), so
                        // 10, 18, 26 and 34 are fields 1 to 4. Tag 0 ends the input. Other tags go
                        // to parseUnknownField, which copies them into byteStringOutput, and a
                        // false result stops the loop.
                        int readTag = input.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            PropertySource builder = null;
                            // A repeated field 1 is merged into the earlier value rather than
                            // replacing it: a builder seeded with the current head merges the
                            // newly read one and builds the result. Body and footer are handled
                            // the same way.
                            if ((presenceBits & 1) == 1) {
                                Head head = this.head;
                                head.getClass();
                                builder = new PropertySource(3);
                                builder.items = EmptyValues.empty;
                                builder.mergeHead(head);
                            }
                            Head head2 = (Head) input.readMessage(Head.PARSER, extensionRegistry);
                            this.head = head2;
                            if (builder != null) {
                                builder.mergeHead(head2);
                                this.head = builder.buildHead();
                            }
                            presenceBits |= 1;
                        } else if (readTag == 18) {
                            PropertySource builder2 = null;
                            if ((presenceBits & 2) == 2) {
                                Body body = this.body;
                                body.getClass();
                                builder2 = new PropertySource(1);
                                builder2.items = Collections.emptyList();
                                builder2.mergeBody(body);
                            }
                            Body body2 = (Body) input.readMessage(Body.PARSER, extensionRegistry);
                            this.body = body2;
                            if (builder2 != null) {
                                builder2.mergeBody(body2);
                                this.body = builder2.buildBody();
                            }
                            presenceBits |= 2;
                        } else if (readTag == 26) {
                            MessageBuilder builder3 = null;
                            if ((presenceBits & 4) == 4) {
                                Footer footer2 = this.footer;
                                footer2.getClass();
                                builder3 = MessageBuilder.newBuilder();
                                builder3.mergeFrom(footer2);
                            }
                            Footer footer3 = (Footer) input.readMessage(Footer.PARSER, extensionRegistry);
                            this.footer = footer3;
                            if (builder3 != null) {
                                builder3.mergeFrom(footer3);
                                this.footer = builder3.buildPartial();
                            }
                            presenceBits |= 4;
                        } else if (readTag == 34) {
                            // Local bit 8 records that items has been replaced by this parse's own
                            // ArrayList, so the shared empty list is never appended to; the list
                            // is made unmodifiable once parsing stops.
                            if ((8 & i) != 8) {
                                this.items = new ArrayList();
                                i |= 8;
                            }
                            this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        } else if (!parseUnknownField(input, codedOutputStream2, extensionRegistry, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Attaching this message lets the caller recover the fields parsed so far;
                        // plain IOExceptions are wrapped and tagged the same way.
                        invalidProtocolBufferException.unfinishedMessage = this;
                        throw invalidProtocolBufferException;
                    } catch (IOException iOException) {
                        InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(iOException.getMessage());
                        invalidProtocolBufferException2.unfinishedMessage = this;
                        throw invalidProtocolBufferException2;
                    }
                } catch (Throwable th) {
                    // On failure the message is still finished like a normal parse before the
                    // throwable is rethrown: the list is frozen, the unknown fields are saved and
                    // makeImmutable is called.
                    if ((8 & i) == 8) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    try {
                        // Flush failures are ignored; the finally block still stores whatever
                        // unknown-field bytes were written.
                        codedOutputStream2.flush();
                    } catch (IOException unused) {
                    } finally {
                        this.unknownFields = byteStringOutput.toByteString();
                    }
                    makeImmutable();
                    throw th;
                }
            }
            if ((8 & i) == 8) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                codedOutputStream2.flush();
            } catch (IOException unused2) {
            } finally {
                this.unknownFields = byteStringOutput.toByteString();
            }
            makeImmutable();
        } catch (Throwable th) {
            // rethrow lets checked exceptions pass out of this constructor, which declares none,
            // without wrapping them.
            throw rethrow(th);
        }
    }

    /**
     * Each present field adds its tag, length prefix and body through computeMessageSize, and each
     * item adds one such entry; extension and unknown-field bytes follow. For example, with only
     * body present and no extensions or unknown bytes, the result is computeMessageSize(2, body).
     */
    @Override
    public final int getSerializedSize() {
        int i = 0;
        int i2 = memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        boolean z = (presenceBits & 1) == 1;
        if (z) {
            i = 0 + CodedOutputStream2.computeMessageSize(1, head);
        }
        if ((presenceBits & 2) == 2) {
            i += CodedOutputStream2.computeMessageSize(2, body);
        }
        if ((presenceBits & 4) == 4) {
            i += CodedOutputStream2.computeMessageSize(3, footer);
        }
        for (int i3 = 0; i3 < items.size(); i3++) {
            i += CodedOutputStream2.computeMessageSize(4, (MessageLite) items.get(i3));
        }
        int extensionsSerializedSize = extensionsSerializedSize() + i;
        int size = unknownFields.size();
        int i4 = extensionsSerializedSize + size;
        memoizedSerializedSize = i4;
        return i4;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        return CompositeMessageBuilder.newBuilder();
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        CompositeMessageBuilder newBuilder = CompositeMessageBuilder.newBuilder();
        newBuilder.mergeFrom(this);
        return newBuilder;
    }

    @Override
    public final void writeTo(CodedOutputStream2 codedOutputStream) {
        // Called only to fill memoizedSerializedSize; the returned value is not used.
        getSerializedSize();
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        if ((presenceBits & 1) == 1) {
            codedOutputStream.writeMessage(1, head);
        }
        if ((presenceBits & 2) == 2) {
            codedOutputStream.writeMessage(2, body);
        }
        if ((presenceBits & 4) == 4) {
            codedOutputStream.writeMessage(3, footer);
        }
        for (int i = 0; i < items.size(); i++) {
            codedOutputStream.writeMessage(4, (MessageLite) items.get(i));
        }
        // Extensions are written after field 4 and before the unknown bytes, with 200 as the bound
        // given to writeFieldsUpTo.
        extensionWriter.writeFieldsUpTo(200, codedOutputStream);
        codedOutputStream.writeRawBytes(unknownFields);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Only body, footer, each item and the extensions are checked; head is not. The first failing
     * check caches 0, so later calls return false at once.
     */
    @Override
    public final boolean isInitialized() {
        byte memoizedIsInitialized2 = memoizedIsInitialized;
        if (memoizedIsInitialized2 == 1) {
            return true;
        }
        if (memoizedIsInitialized2 == 0) {
            return false;
        }

        if ((presenceBits & 2) == 2 && !body.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }

        if ((presenceBits & 4) == 4 && !footer.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!((Item) items.get(i)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
