/*
 * Builder shared by two message types, with kind choosing which: kind 0 builds and merges
 * RepeatedItemMessage, and any other kind SecondaryMessage. Both carry an int value and a list of
 * items, tracked in bitField, but the bit meanings swap between kinds. For kind 0, bit 1 marks
 * value as set and bit 2 marks items as this builder's own mutable copy; for other kinds, bit 1
 * marks the copy and bit 2 marks value. Merges append into a copied list, and building freezes
 * that list and hands it to the message.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CombinedBuilder extends AbstractMessageBuilder implements w16 {

    public int value;
    public List items;
    public int bitField;
    /**
     * Fixed at construction; every switch below treats 0 as the RepeatedItemMessage path and any
     * other value as the SecondaryMessage path.
     */
    public final int kind;

    public CombinedBuilder(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Starts a kind 1 builder with an empty shared list and value -1; bitField stays 0, so value
     * is not reported as set until a merge sets bit 2.
     */
    public static CombinedBuilder newBuilder() {
        CombinedBuilder combinedBuilder = new CombinedBuilder(1);
        combinedBuilder.items = Collections.emptyList();
        combinedBuilder.value = -1;
        return combinedBuilder;
    }

    /**
     * Throws UninitializedMessageException when the partial message is not initialized; by then
     * buildPartial may already have frozen items.
     */
    @Override
    public final MessageLite build() {
        switch (kind) {
            case 0:
                RepeatedItemMessage build0 = buildPartial0();
                if (build0.isInitialized()) {
                    return build0;
                }
                throw new UninitializedMessageException();
            default:
                SecondaryMessage build1 = buildPartial1();
                if (build1.isInitialized()) {
                    return build1;
                }
                throw new UninitializedMessageException();
        }
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream, cd3 extensionRegistry) throws InvalidProtocolBufferException {
        RepeatedItemMessage parsedMessage2;
        SecondaryMessage parsedMessage3;
        switch (kind) {
            case 0: {
                RepeatedItemMessage repeatedItemMessage = null;
                try {
                    try {
                        parsedMessage2 = (RepeatedItemMessage) RepeatedItemMessage.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        repeatedItemMessage = (RepeatedItemMessage) e.unfinishedMessage;
                        throw e;
                    }
                } catch (Throwable th) {
                    if (repeatedItemMessage != null) {
                        mergeFromPrimary(repeatedItemMessage);
                    }
                    throw th;
                }
                mergeFromPrimary(parsedMessage2);
                return this;
            }
            default: {
                SecondaryMessage secondaryMessage = null;
                try {
                    try {
                        // getClass() only forces a NullPointerException if PARSER is null; the
                        // message is then read by its stream constructor.
                        SecondaryMessage.PARSER.getClass();
                        parsedMessage3 = new SecondaryMessage(codedInputStream, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        secondaryMessage = (SecondaryMessage) e.unfinishedMessage;
                        throw e;
                    }
                } catch (Throwable th) {
                    if (secondaryMessage != null) {
                        mergeFromSecondary(secondaryMessage);
                    }
                    throw th;
                }
                mergeFromSecondary(parsedMessage3);
                return this;
            }
        }
    }

    /**
     * The argument must be the kind's message type; any other type fails with ClassCastException.
     */
    @Override
    public final AbstractMessageBuilder mergeFrom(TypedValueFactory proto) {
        switch (kind) {
            case 0:
                mergeFromPrimary((RepeatedItemMessage) proto);
                return this;
            default:
                mergeFromSecondary((SecondaryMessage) proto);
                return this;
        }
    }

    /**
     * Copies by merging a partial build into a fresh builder of the same kind; since building
     * freezes items, both builders then share one unmodifiable list, and whichever appends next
     * copies it first.
     */
    @Override
    public final Object clone() {
        switch (kind) {
            case 0:
                CombinedBuilder combinedBuilder = new CombinedBuilder(0);
                combinedBuilder.items = Collections.emptyList();
                combinedBuilder.mergeFromPrimary(buildPartial0());
                return combinedBuilder;
            default:
                CombinedBuilder combinedBuilder2 = newBuilder();
                combinedBuilder2.mergeFromSecondary(buildPartial1());
                return combinedBuilder2;
        }
    }

    /**
     * The list is frozen only when bit 2 shows it is this builder's own ArrayList, and -3 clears
     * bit 2 so the next append copies again; the message's presence bit mirrors the builder's bit
     * 1.
     */
    public RepeatedItemMessage buildPartial0() {
        RepeatedItemMessage repeatedItemMessage = new RepeatedItemMessage(this);
        boolean z = (bitField & 1) == 1;
        repeatedItemMessage.value = value;
        if ((bitField & 2) == 2) {
            items = Collections.unmodifiableList(items);
            bitField &= -3;
        }
        repeatedItemMessage.items = items;
        repeatedItemMessage.bitField0 = z ? 1 : 0;
        return repeatedItemMessage;
    }

    /**
     * Same as buildPartial0 with the bits swapped: bit 1, cleared by -2, guards the list, and bit
     * 2 becomes the message's presence bit.
     */
    public SecondaryMessage buildPartial1() {
        SecondaryMessage secondaryMessage = new SecondaryMessage(this);
        if ((bitField & 1) == 1) {
            items = Collections.unmodifiableList(items);
            bitField &= -2;
        }
        secondaryMessage.items = items;
        boolean z2 = (bitField & 2) == 2;
        secondaryMessage.value = value;
        secondaryMessage.bitField0 = z2 ? 1 : 0;
        return secondaryMessage;
    }

    /**
     * Merging the default instance does nothing. Example: builder items [a] shared with bit 2
     * clear, incoming [b, c]: the list is copied to a new ArrayList, bit 2 is set, and items
     * becomes [a, b, c].
     */
    public void mergeFromPrimary(RepeatedItemMessage repeatedItemMessage) {
        if (repeatedItemMessage == RepeatedItemMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((repeatedItemMessage.bitField0 & 1) == 1) {
            int value2 = repeatedItemMessage.value;
            bitField |= 1;
            value = value2;
        }
        if (!repeatedItemMessage.items.isEmpty()) {
            // An empty own list is replaced by the incoming list by reference, with bit 2 cleared,
            // so a later append copies it instead of altering the incoming message's list.
            if (items.isEmpty()) {
                items = repeatedItemMessage.items;
                bitField &= -3;
            } else {
                if ((bitField & 2) != 2) {
                    items = new ArrayList(items);
                    bitField |= 2;
                }
                items.addAll(repeatedItemMessage.items);
            }
        }
        s90 unknownFields2 = unknownFields;
        s90 unknownFields3 = repeatedItemMessage.unknownFields;
        unknownFields = unknownFields2.b(unknownFields3);
    }

    /**
     * Same merge as mergeFromPrimary with the bit roles swapped; items are merged before value
     * here.
     */
    public void mergeFromSecondary(SecondaryMessage secondaryMessage) {
        if (secondaryMessage == SecondaryMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!secondaryMessage.items.isEmpty()) {
            if (items.isEmpty()) {
                items = secondaryMessage.items;
                bitField &= -2;
            } else {
                if ((bitField & 1) != 1) {
                    items = new ArrayList(items);
                    bitField |= 1;
                }
                items.addAll(secondaryMessage.items);
            }
        }
        if ((secondaryMessage.bitField0 & 1) == 1) {
            int value2 = secondaryMessage.value;
            bitField = 2 | bitField;
            value = value2;
        }
        s90 unknownFields2 = unknownFields;
        s90 unknownFields3 = secondaryMessage.unknownFields;
        unknownFields = unknownFields2.b(unknownFields3);
    }
}
