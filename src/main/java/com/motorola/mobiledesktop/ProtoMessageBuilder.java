/*
 * Builds NestedMessage values with protobuf-style builder rules. Fields are filled by merging, and
 * each set scalar or message field gets a bit in bitField0. buildPartial copies every field into a
 * new NestedMessage and shifts the builder's bits down one place to form the message's bits,
 * because bit 1 of the builder tracks the list rather than a field. build does the same but throws
 * MessageUninitializedException when the result is not initialized. Merging from a stream parses a
 * whole NestedMessage first, then merges it field by field.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessageBuilder extends AbstractMessageBuilder {
    // Presence bits of the fields below, in declaration order
    public int bitField0;
    /**
     * Starts as the shared empty list and may alias another message's list. It becomes this
     * builder's own ArrayList only once bit 1 is set.
     */
    public List items;
    public boolean flag;
    public int intField3;
    public NestedMessage subMessage;
    public int intValue;
    public int intField6;
    public int intField7;
    public int intField8;
    public int intField9;
    public NestedMessage messageField10;
    public int intValue2;
    public NestedMessage messageField12;
    public int intField13;
    public int intField14;

    /**
     * Starts with no bits set, the immutable empty list, and every message field on
     * NestedMessage.defaultInstance, which mergeFrom treats as "nothing there yet".
     */
    public static ProtoMessageBuilder create() {
        ProtoMessageBuilder builder = new ProtoMessageBuilder();
        builder.items = Collections.emptyList();
        NestedMessage defaultInstance = NestedMessage.defaultInstance;
        builder.subMessage = defaultInstance;
        builder.messageField10 = defaultInstance;
        builder.messageField12 = defaultInstance;
        return builder;
    }

    @Override
    public MessageBuilder mergeFrom(MessageInputStream input, MessageExtensionRegistry extensionRegistry) throws MessageParseException {
        NestedMessage unfinished = null;
        NestedMessage parsed;
        try {
            try {
                parsed = new NestedMessage(input, extensionRegistry);
            } catch (MessageParseException e) {
                unfinished = (NestedMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            // Keep whatever was read before the failure
            if (unfinished != null) {
                mergeFrom(unfinished);
            }
            throw th;
        }
        mergeFrom(parsed);
        return this;
    }

    @Override
    public MessageBuilder mergeFrom(GeneratedMessageBase message) {
        // Casts, so any other message type throws ClassCastException.
        return mergeFrom((NestedMessage) message);
    }

    @Override
    public LiteMessage build() {
        NestedMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        MessageUninitializedException uninitializedMessageException = new MessageUninitializedException();
        throw uninitializedMessageException;
    }

    @Override
    public Object clone() {
        // The copy shares the list, frozen by buildPartial, and the nested messages with this
        // builder. Whichever builder next appends to the list makes its own ArrayList first.
        ProtoMessageBuilder create = create();
        create.mergeFrom(buildPartial());
        return create;
    }

    public NestedMessage buildPartial() {
        NestedMessage message = new NestedMessage(this);
        int i = this.bitField0;
        int i2 = 0;
        // If the builder owns a mutable list, the list is frozen as unmodifiable and the ownership
        // bit is cleared. The message and the builder then share it, and the next append copies it
        // first.
        if ((i & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
        }
        message.items = this.items;
        // Builder bit 2^n maps to message bit 2^(n-1). For example, builder bits 2|16 (flag and
        // intValue set) give message bits 1|8 = 9. Values are copied even when their bit is clear.
        if ((i & 2) == 2) {
            i2 |= 1;
        }
        message.flag = this.flag;
        if ((i & 4) == 4) {
            i2 |= 2;
        }
        message.intField3 = this.intField3;
        if ((i & 8) == 8) {
            i2 |= 4;
        }
        message.subMessage = this.subMessage;
        if ((i & 16) == 16) {
            i2 |= 8;
        }
        message.intValue = this.intValue;
        if ((i & 32) == 32) {
            i2 |= 16;
        }
        message.intField6 = this.intField6;
        if ((i & 64) == 64) {
            i2 |= 32;
        }
        message.intField7 = this.intField7;
        if ((i & 128) == 128) {
            i2 |= 64;
        }
        message.intField8 = this.intField8;
        if ((i & 256) == 256) {
            i2 |= 128;
        }
        message.intField9 = this.intField9;
        if ((i & 512) == 512) {
            i2 |= 256;
        }
        message.messageField10 = this.messageField10;
        if ((i & 1024) == 1024) {
            i2 |= 512;
        }
        message.intValue2 = this.intValue2;
        if ((i & 2048) == 2048) {
            i2 |= 1024;
        }
        message.messageField12 = this.messageField12;
        if ((i & 4096) == 4096) {
            i2 |= 2048;
        }
        message.intField13 = this.intField13;
        if ((i & 8192) == 8192) {
            i2 |= 4096;
        }
        message.intField14 = this.intField14;
        message.bitField0 = i2;
        return message;
    }

    /**
     * Merging defaultInstance changes nothing. Otherwise the list is appended, each scalar whose
     * bit is set in other overwrites this builder's value and sets the matching builder bit
     * (message bit n becomes builder bit n+1), and each set message field is merged in.
     */
    public ProtoMessageBuilder mergeFrom(NestedMessage other) {
        if (other == NestedMessage.defaultInstance) {
            return this;
        }
        if (!other.items.isEmpty()) {
            // An empty list here simply takes other's list by reference and clears the ownership
            // bit. Otherwise a private ArrayList is made once, and bit 1 is set before appending.
            // For example, merging [a] and then [b] gives the shared [a], then a new list [a, b].
            if (this.items.isEmpty()) {
                this.items = other.items;
                this.bitField0 &= -2;
            } else {
                if ((this.bitField0 & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField0 |= 1;
                }
                this.items.addAll(other.items);
            }
        }
        if ((other.bitField0 & 1) == 1) {
            boolean othersSuitabilityCheck = other.flag;
            this.bitField0 |= 2;
            this.flag = othersSuitabilityCheck;
        }
        if ((other.bitField0 & 2) == 2) {
            int i = other.intField3;
            this.bitField0 |= 4;
            this.intField3 = i;
        }
        if ((other.bitField0 & 4) == 4) {
            NestedMessage othersSuitabilityCheck2 = other.subMessage;
            NestedMessage current = this.subMessage;
            NestedMessage defaultInstance = NestedMessage.defaultInstance;
            // The sub-message is replaced outright when this builder has none set or holds the
            // default. Otherwise both are merged through NestedMessage.newBuilder(current), so
            // other's set fields win and its list entries are appended.
            if ((this.bitField0 & 8) != 8 || current == defaultInstance) {
                this.subMessage = othersSuitabilityCheck2;
            } else {
                ProtoMessageBuilder builder = NestedMessage.newBuilder(current);
                builder.mergeFrom(othersSuitabilityCheck2);
                this.subMessage = builder.buildPartial();
            }
            this.bitField0 |= 8;
        }
        if ((other.bitField0 & 8) == 8) {
            int i2 = other.intValue;
            this.bitField0 |= 16;
            this.intValue = i2;
        }
        // Presence is read through other.hasIntField6() here; a true result sets builder bit 32.
        if (other.hasIntField6()) {
            int i3 = other.intField6;
            this.bitField0 |= 32;
            this.intField6 = i3;
        }
        if ((other.bitField0 & 32) == 32) {
            int i4 = other.intField7;
            this.bitField0 |= 64;
            this.intField7 = i4;
        }
        if ((other.bitField0 & 64) == 64) {
            int i5 = other.intField8;
            this.bitField0 |= 128;
            this.intField8 = i5;
        }
        if ((other.bitField0 & 128) == 128) {
            int i6 = other.intField9;
            this.bitField0 |= 256;
            this.intField9 = i6;
        }
        if ((other.bitField0 & 256) == 256) {
            NestedMessage othersSuitabilityCheck3 = other.messageField10;
            NestedMessage current2 = this.messageField10;
            NestedMessage defaultInstance2 = NestedMessage.defaultInstance;
            if ((this.bitField0 & 512) != 512 || current2 == defaultInstance2) {
                this.messageField10 = othersSuitabilityCheck3;
            } else {
                ProtoMessageBuilder builder2 = NestedMessage.newBuilder(current2);
                builder2.mergeFrom(othersSuitabilityCheck3);
                this.messageField10 = builder2.buildPartial();
            }
            this.bitField0 |= 512;
        }
        if ((other.bitField0 & 512) == 512) {
            int i7 = other.intValue2;
            this.bitField0 |= 1024;
            this.intValue2 = i7;
        }
        if ((other.bitField0 & 1024) == 1024) {
            NestedMessage othersSuitabilityCheck4 = other.messageField12;
            NestedMessage current3 = this.messageField12;
            NestedMessage defaultInstance3 = NestedMessage.defaultInstance;
            if ((this.bitField0 & 2048) != 2048 || current3 == defaultInstance3) {
                this.messageField12 = othersSuitabilityCheck4;
            } else {
                ProtoMessageBuilder builder3 = NestedMessage.newBuilder(current3);
                builder3.mergeFrom(othersSuitabilityCheck4);
                this.messageField12 = builder3.buildPartial();
            }
            this.bitField0 |= 2048;
        }
        if ((other.bitField0 & 2048) == 2048) {
            int i8 = other.intField13;
            this.bitField0 |= 4096;
            this.intField13 = i8;
        }
        if ((other.bitField0 & 4096) == 4096) {
            int i9 = other.intField14;
            this.bitField0 |= 8192;
            this.intField14 = i9;
        }
        // Extension fields and unknown fields are merged last, with other's unknown fields
        // appended after this builder's own.
        mergeExtensionFields(other);
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }
}
