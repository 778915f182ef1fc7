/*
 * Builds CodedIntListMessage values that hold two lists, entries and values, and merges messages
 * by appending their lists. In bitField, bit 1 (entries) and bit 2 (values) mark lists this
 * builder owns as private mutable copies. A clear bit means the list may be shared and must be
 * copied before anything is appended. buildPartial freezes owned lists as unmodifiable and clears
 * the bits, so a later merge copies again instead of changing a list the built message holds.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder2 extends AbstractMessageBuilder implements LiteMessageBuilder {
    public int bitField;
    public List entries;
    public List values;

    /**
     * Obtain builders here: both lists start as immutable empty lists, which the first merge
     * either adopts or copies. A builder made with new has null lists.
     */
    public static MessageBuilder2 create() {
        MessageBuilder2 messageBuilder = new MessageBuilder2();
        messageBuilder.entries = Collections.emptyList();
        messageBuilder.values = Collections.emptyList();
        return messageBuilder;
    }

    /**
     * Throws MessageUninitializedException when the partial result reports itself as not
     * initialized; by then the partial build has already frozen the lists.
     */
    @Override
    public ProtoByteString build() {
        CodedIntListMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new MessageUninitializedException();
    }

    /**
     * On a ProtoParseException, the partially parsed message carried by the exception is still
     * merged before the exception is rethrown, so fields read before the error are kept.
     */
    @Override
    public AbstractMessageBuilder mergeFrom(CodedInput input, ExtensionRegistrar registry) throws ProtoParseException {
        CodedIntListMessage codedIntListMessage = null;
        CodedIntListMessage parsed;
        try {
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                parsed = new CodedIntListMessage(input, registry);
            } catch (ProtoParseException e) {
                codedIntListMessage = (CodedIntListMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            if (codedIntListMessage != null) {
                encode(codedIntListMessage);
            }
            throw th;
        }
        encode(parsed);
        return this;
    }

    @Override
    public AbstractMessageBuilder mergeFrom(TypedValueFactory message) {
        encode((CodedIntListMessage) message);
        return this;
    }

    /**
     * The copy starts from a partial build of this builder, so both builders then hold the same
     * unmodifiable lists with their bits clear, and each copies before its next append.
     */
    @Override
    public Object clone() {
        MessageBuilder2 copy = create();
        copy.encode(buildPartial());
        return copy;
    }

    /**
     * Example: after appends, entries is an owned ArrayList with bit 1 set; this wraps it as
     * unmodifiable, clears bit 1 and hands the same list to the message.
     */
    public CodedIntListMessage buildPartial() {
        CodedIntListMessage codedIntListMessage = new CodedIntListMessage(this);
        int i = this.bitField;
        if ((i & 1) == 1) {
            this.entries = Collections.unmodifiableList(this.entries);
            this.bitField = i & (-2);
        }
        codedIntListMessage.entries = this.entries;
        if ((this.bitField & 2) == 2) {
            this.values = Collections.unmodifiableList(this.values);
            this.bitField &= -3;
        }
        codedIntListMessage.values = this.values;
        return codedIntListMessage;
    }

    /**
     * The default instance merges nothing, and an empty incoming list is skipped. When this
     * builder's list is empty, it adopts the incoming list by reference and clears its bit;
     * otherwise it copies once, sets the bit and appends. For example, shared [1,2] plus [3]
     * becomes a new owned [1,2,3]. Unknown fields are concatenated in merge order.
     */
    public void encode(CodedIntListMessage codedIntListMessage) {
        if (codedIntListMessage == CodedIntListMessage.DEFAULT_INSTANCE) {
            return;
        }
        List list = codedIntListMessage.entries;
        if (!list.isEmpty()) {
            if (this.entries.isEmpty()) {
                this.entries = list;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.entries = new ArrayList(this.entries);
                    this.bitField |= 1;
                }
                this.entries.addAll(list);
            }
        }
        List list2 = codedIntListMessage.values;
        if (!list2.isEmpty()) {
            if (this.values.isEmpty()) {
                this.values = list2;
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.values = new ArrayList(this.values);
                    this.bitField |= 2;
                }
                this.values.addAll(list2);
            }
        }
        this.unknownFields = this.unknownFields.concat(codedIntListMessage.unknownFields);
    }
}
