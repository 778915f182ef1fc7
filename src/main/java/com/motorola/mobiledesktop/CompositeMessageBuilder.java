/*
 * Builds a composite message with three sub-messages (`head`, `body`, `footer`) and a repeated
 * `items` list, and uses `bitField` to record which fields are set. `mergeFrom` copies or combines
 * fields from another message. `buildPartial` snapshots the current fields into a new message, and
 * `build` also rejects an uninitialized result. Stream parsing builds a message and merges it in;
 * on failure it merges whatever was parsed before rethrowing. The items list is shared with built
 * messages until this builder needs to append to it, and is copied at that point.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositeMessageBuilder extends GeneratedMessageBuilder {
    /**
     * Bits 1, 2 and 4 mark `head`, `body` and `footer` as set. Bit 8 means `items_` is a mutable
     * `ArrayList` owned only by this builder.
     */
    public int bitField;
    public Head head_;
    public Body body_;
    public Footer footer_;
    public List items_;

    /**
     * Starts every field at its default instance or an immutable empty list. This way `mergeFrom`
     * can compare against the defaults, and `buildPartial` never copies null.
     */
    public static CompositeMessageBuilder create() {
        CompositeMessageBuilder entryBuilder = new CompositeMessageBuilder();
        entryBuilder.head_ = Head.DEFAULT_INSTANCE;
        entryBuilder.body_ = Body.DEFAULT_INSTANCE;
        entryBuilder.footer_ = Footer.DEFAULT_INSTANCE;
        entryBuilder.items_ = Collections.emptyList();
        return entryBuilder;
    }

    @Override
    public final MessageLite build() {
        CompositeMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        CompositeMessage compositeMessage = null;
        try {
            try {
                CompositeMessage.PARSER.getClass();
                CompositeMessage compositeMessage2 = new CompositeMessage(codedInputStream, extensionRegistry);
                mergeFrom(compositeMessage2);
                return this;
            } catch (Exception e) {
                // The parsing constructor rethrows InvalidProtocolBufferException without declaring it
                if (e instanceof InvalidProtocolBufferException) {
                    // Keeps the partly parsed message so the outer handler can merge the fields
                    // read before the failure.
                    compositeMessage = (CompositeMessage) ((InvalidProtocolBufferException) e).unfinishedMessage;
                }
                throw e;
            }
        } catch (Throwable th) {
            if (compositeMessage != null) {
                // Fields decoded before the error still land in this builder, and then the
                // original throwable propagates unchanged.
                mergeFrom(compositeMessage);
            }
            throw th;
        }
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(GeneratedMessage message) {
        mergeFrom((CompositeMessage) message);
        return this;
    }

    @Override
    public final Object clone() {
        CompositeMessageBuilder newBuilder = create();
        newBuilder.mergeFrom(buildPartial());
        return newBuilder;
    }

    public final CompositeMessage buildPartial() {
        CompositeMessage compositeMessage2 = new CompositeMessage(this);
        // `i` becomes the built message's has-bits. Example: `bitField` 13 (8+4+1) gives i = 1|4 =
        // 5; the items list is frozen and `bitField` drops to 5.
        int i = 1;
        int i2 = this.bitField;
        if ((i2 & 1) != 1) {
            i = 0;
        }
        compositeMessage2.head_ = this.head_;
        if ((i2 & 2) == 2) {
            i |= 2;
        }
        compositeMessage2.body_ = this.body_;
        if ((i2 & 4) == 4) {
            i |= 4;
        }
        compositeMessage2.footer_ = this.footer_;
        if ((i2 & 8) == 8) {
            // Freezing the list and clearing bit 8 lets the built message share it. A later append
            // then copies it instead of changing that message's list.
            this.items_ = Collections.unmodifiableList(this.items_);
            this.bitField &= -9;
        }
        compositeMessage2.items_ = this.items_;
        compositeMessage2.bitField0_ = i;
        return compositeMessage2;
    }

    public final void mergeFrom(CompositeMessage compositeMessage) {
        // Merging the default instance changes nothing, including unknown fields.
        if (compositeMessage == CompositeMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((compositeMessage.bitField0_ & 1) == 1) {
            Head head = compositeMessage.head_;
            Head head2 = this.head_;
            // Takes the incoming head when this builder hasn't set one or still holds the default.
            // Otherwise it feeds the existing head, then the incoming one, through a
            // `MultiMessageBuilder` and keeps the result.
            if ((this.bitField & 1) != 1 || head2 == Head.DEFAULT_INSTANCE) {
                this.head_ = head;
            } else {
                MultiMessageBuilder newBuilder = new MultiMessageBuilder(3);
                newBuilder.entries = LazyStrings.EMPTY;
                newBuilder.mergeHead(head2);
                newBuilder.mergeHead(head);
                this.head_ = newBuilder.buildHead();
            }
            this.bitField |= 1;
        }
        if ((compositeMessage.bitField0_ & 2) == 2) {
            Body body = compositeMessage.body_;
            Body body2 = this.body_;
            if ((this.bitField & 2) != 2 || body2 == Body.DEFAULT_INSTANCE) {
                this.body_ = body;
            } else {
                MultiMessageBuilder newBuilder2 = new MultiMessageBuilder(1);
                newBuilder2.entries = Collections.emptyList();
                newBuilder2.mergeBody(body2);
                newBuilder2.mergeBody(body);
                this.body_ = newBuilder2.buildBody();
            }
            this.bitField |= 2;
        }
        if ((compositeMessage.bitField0_ & 4) == 4) {
            Footer footer = compositeMessage.footer_;
            Footer footer2 = this.footer_;
            if ((this.bitField & 4) != 4 || footer2 == Footer.DEFAULT_INSTANCE) {
                this.footer_ = footer;
            } else {
                // Footers are combined the same way. `buildPartial` is used, so no initialization
                // check happens here.
                FooterBuilder footerBuilder = FooterBuilder.create();
                footerBuilder.mergeFrom(footer2);
                footerBuilder.mergeFrom(footer);
                this.footer_ = footerBuilder.buildPartial();
            }
            this.bitField |= 4;
        }
        if (!compositeMessage.items_.isEmpty()) {
            // An empty local list is replaced by the incoming list itself, without a copy. Bit 8
            // is cleared because this builder doesn't own that list.
            if (this.items_.isEmpty()) {
                this.items_ = compositeMessage.items_;
                this.bitField &= -9;
            } else {
                // Copies into an `ArrayList` before the first append, because the held list may be
                // immutable or shared with a built message.
                if ((this.bitField & 8) != 8) {
                    this.items_ = new ArrayList(this.items_);
                    this.bitField |= 8;
                }
                this.items_.addAll(compositeMessage.items_);
            }
        }
        mergeBaseFields(compositeMessage);
        // Unknown field bytes accumulate: the existing bytes come first and the incoming ones are
        // appended.
        unknownFields = this.unknownFields.concat(compositeMessage.unknownFields);
    }
}
