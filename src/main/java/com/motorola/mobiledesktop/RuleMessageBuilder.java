/*
 * Builds RuleMessage values in protobuf style. bitField bits 1, 2, 4, 8 and 16 record which scalar
 * and options fields are set. Bits 32 and 64 mean that items or extraItems is a private mutable
 * list this builder owns. mergeFrom copies set fields from another message, merging options and
 * appending lists. buildPartial passes the presence bits on and hands both lists to the result
 * frozen. build adds an isInitialized check, and the stream overload parses a whole message and
 * then merges it.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class RuleMessageBuilder extends AbstractMessageBuilder implements MessageAccessor {
    /**
     * The low five bits are presence flags copied into the message; bits 32 and 64 are ownership
     * flags that never reach it.
     */
    public int bitField;
    public int index;
    public int count;
    public TriState visibility;
    public MessageOptions style;
    public int order;
    public List items;
    public List extraItems;

    /**
     * Starts with visibility TRUE, default options and shared empty lists, so no list is owned and
     * bitField is 0.
     */
    public static RuleMessageBuilder create() {
        RuleMessageBuilder builder = new RuleMessageBuilder();
        builder.visibility = TriState.TRUE;
        builder.style = MessageOptions.DEFAULT_INSTANCE;
        builder.items = Collections.emptyList();
        builder.extraItems = Collections.emptyList();
        return builder;
    }

    @Override
    public final Object clone() {
        RuleMessageBuilder builder = create();
        // buildPartial freezes this builder's lists, so the clone shares them at first and copies
        // one only when it appends.
        builder.mergeFrom(buildPartial());
        return builder;
    }

    @Override
    public final ProtoByteString build() {
        RuleMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw new ErrorCodeException3();
        }
        return result;
    }

    /**
     * Example: bitField 1|4|64 = 69 gives toBits 5. extraItems is wrapped as unmodifiable and
     * bitField drops to 5, so a later append copies the list instead of changing the one the
     * message holds.
     */
    public final RuleMessage buildPartial() {
        RuleMessage result = new RuleMessage(this);
        int fromBits = bitField;
        int toBits = 0;
        if ((fromBits & 1) == 1) {
            toBits = 1;
        }
        // Values are copied even when their bit is clear; the mask in bitField0 is what marks
        // presence.
        result.level = index;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        result.mode = count;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        result.state = visibility;
        if ((fromBits & 8) == 8) {
            toBits |= 8;
        }
        result.details = style;
        if ((fromBits & 16) == 16) {
            toBits |= 16;
        }
        result.index = order;
        if ((bitField & 32) == 32) {
            items = Collections.unmodifiableList(items);
            bitField &= -33;
        }
        result.items = items;
        if ((bitField & 64) == 64) {
            extraItems = Collections.unmodifiableList(extraItems);
            bitField &= -65;
        }
        result.extras = extraItems;
        result.bitField0 = toBits;
        return result;
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(TypedValueFactory other) {
        mergeFrom((RuleMessage) other);
        return this;
    }

    public final void mergeFrom(RuleMessage other) {
        // Merging the shared default instance changes nothing, so it returns at once.
        if (other == RuleMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((other.bitField0 & 1) == 1) {
            index = other.level;
            bitField |= 1;
        }
        if ((other.bitField0 & 2) == 2) {
            count = other.mode;
            bitField |= 2;
        }
        if ((other.bitField0 & 4) == 4) {
            // A state marked present but null throws NullPointerException here.
            visibility = Objects.requireNonNull(other.state);
            bitField |= 4;
        }
        if ((other.bitField0 & 8) == 8) {
            MessageOptions details = other.details;
            // Options replace the current ones when none are set or only the default is held.
            // Otherwise they are merged into a fresh builder seeded from the current options.
            if ((bitField & 8) != 8 || style == MessageOptions.DEFAULT_INSTANCE) {
                style = details;
            } else {
                ProtoMessageBuilder builder = MessageOptions.newBuilder(style);
                builder.mergeFrom(details);
                style = builder.buildPartial();
            }
            bitField |= 8;
        }
        if ((other.bitField0 & 16) == 16) {
            order = other.index;
            bitField |= 16;
        }
        // An empty list is replaced by sharing other's list and clearing ownership. A non-empty
        // list is copied once if not owned and then appended to, so a list obtained from another
        // message is not changed.
        if (!other.items.isEmpty()) {
            if (items.isEmpty()) {
                items = other.items;
                bitField &= -33;
            } else {
                if ((bitField & 32) != 32) {
                    items = new ArrayList(items);
                    bitField |= 32;
                }
                items.addAll(other.items);
            }
        }
        if (!other.extras.isEmpty()) {
            if (extraItems.isEmpty()) {
                extraItems = other.extras;
                bitField &= -65;
            } else {
                if ((bitField & 64) != 64) {
                    extraItems = new ArrayList(extraItems);
                    bitField |= 64;
                }
                extraItems.addAll(other.extras);
            }
        }
        // Unknown fields accumulate, with other's placed after this builder's.
        unknownFields = unknownFields.concat(other.unknownFields);
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(MessageInput input, ParseExtensions extensionRegistry) throws MessageParseException {
        // Holds the partial message that a parse failure carries, if any.
        RuleMessage rawMessage = null;
        RuleMessage parsedMessage;
        try {
            try {
                RuleMessage.PARSER.getClass();
                parsedMessage = new RuleMessage(input, extensionRegistry);
            } catch (MessageParseException e) {
                rawMessage = (RuleMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            // keep whatever was parsed before the failure
            if (rawMessage != null) {
                mergeFrom(rawMessage);
            }
            // The partial merge happens first, then the same failure reaches the caller.
            throw th;
        }
        mergeFrom(parsedMessage);
        return this;
    }
}
