/*
 * One builder class serves four list-shaped protobuf messages, and messageType picks which: 0
 * EntryListMessage, 1 ElementListMessage, 2 RecordListMessage, and any other value
 * StringListMessage. Each kind has a single repeated field, kept in items. Bit 1 of bitField0
 * records whether items is a private mutable copy owned by the builder. A merge adopts the
 * incoming list when items is empty, and otherwise copies items before appending. A build freezes
 * a private copy, hands that same list to the new message and clears the bit, so later merges copy
 * again.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder4 extends MessageBuilder2 implements w16 {
    /**
     * Bit 1 set means items is a mutable list this builder created and may append to. Bit 1 clear
     * means items may be shared with a message and must be copied before any change.
     */
    public int bitField0;
    /**
     * The constructor leaves this null, and every merge calls isEmpty on it, so it must be set
     * before the first merge; clone starts it as an empty list.
     */
    public List items;
    /**
     * Fixed at construction; every switch in the class dispatches on it.
     */
    public final int messageType;

    public MessageBuilder4(int i) {
        this.messageType = i;
    }

    @Override
    public final p6 build() {
        // Builds the partial message for the current kind and returns it only if isInitialized is
        // true, otherwise throws xc1.
        switch (this.messageType) {
            case 0:
                EntryListMessage buildPartialMessage0 = buildPartialMessage0();
                if (buildPartialMessage0.isInitialized()) {
                    return buildPartialMessage0;
                }
                throw new xc1();
            case 1:
                ElementListMessage buildPartialMessage1 = buildPartialMessage1();
                if (buildPartialMessage1.isInitialized()) {
                    return buildPartialMessage1;
                }
                throw new xc1();
            case 2:
                // Kind 2 uses buildPartialMessage3 and mergeMessage2, both of which handle
                // RecordListMessage.
                RecordListMessage buildPartialMessage3 = buildPartialMessage3();
                if (buildPartialMessage3.isInitialized()) {
                    return buildPartialMessage3;
                }
                throw new xc1();
            default:
                StringListMessage buildPartialMessage2 = buildPartialMessage2();
                if (buildPartialMessage2.isInitialized()) {
                    return buildPartialMessage2;
                }
                throw new xc1();
        }
    }

    @Override
    public final MessageBuilder2 mergeFrom(br1 codedInputStream, cd3 extensionRegistry) throws ov4 {
        // Parses one complete message of the current kind from the stream, then merges it. On ov4
        // the inner catch keeps the message carried by the exception, the outer catch merges it
        // when it is not null, and the exception still propagates. Any other throwable passes
        // through with nothing merged.
        switch (this.messageType) {
            case 0: {
                EntryListMessage partialEntryList = null;
                EntryListMessage entryListMessage;
                try {
                    try {
                        entryListMessage = new EntryListMessage(codedInputStream, extensionRegistry);
                    } catch (ov4 e) {
                        // keep what was parsed before the failure
                        partialEntryList = (EntryListMessage) e.a;
                        throw e;
                    }
                } catch (Throwable th) {
                    if (partialEntryList != null) {
                        mergeMessage0(partialEntryList);
                    }
                    throw th;
                }
                mergeMessage0(entryListMessage);
                return this;
            }
            case 1: {
                ElementListMessage partialElementList = null;
                ElementListMessage elementListMessage;
                try {
                    try {
                        elementListMessage = new ElementListMessage(codedInputStream, extensionRegistry);
                    } catch (ov4 e2) {
                        partialElementList = (ElementListMessage) e2.a;
                        throw e2;
                    }
                } catch (Throwable th2) {
                    if (partialElementList != null) {
                        mergeMessage1(partialElementList);
                    }
                    throw th2;
                }
                mergeMessage1(elementListMessage);
                return this;
            }
            case 2: {
                RecordListMessage partialRecordList = null;
                RecordListMessage recordListMessage;
                try {
                    try {
                        recordListMessage = new RecordListMessage(codedInputStream, extensionRegistry);
                    } catch (ov4 e3) {
                        partialRecordList = (RecordListMessage) e3.a;
                        throw e3;
                    }
                } catch (Throwable th3) {
                    if (partialRecordList != null) {
                        mergeMessage2(partialRecordList);
                    }
                    throw th3;
                }
                mergeMessage2(recordListMessage);
                return this;
            }
            default: {
                StringListMessage partialStringList = null;
                StringListMessage stringListMessage;
                try {
                    try {
                        // Unlike the other three kinds, StringListMessage is parsed without the
                        // extension registry.
                        stringListMessage = new StringListMessage(codedInputStream);
                    } catch (ov4 e4) {
                        partialStringList = (StringListMessage) e4.a;
                        throw e4;
                    }
                } catch (Throwable th4) {
                    if (partialStringList != null) {
                        mergeMessage3(partialStringList);
                    }
                    throw th4;
                }
                mergeMessage3(stringListMessage);
                return this;
            }
        }
    }

    @Override
    public final MessageBuilder2 mergeFrom(o34 generatedMessage) {
        // Casts the argument to the current kind's message class, so a message of another kind
        // throws ClassCastException.
        switch (this.messageType) {
            case 0:
                mergeMessage0((EntryListMessage) generatedMessage);
                return this;
            case 1:
                mergeMessage1((ElementListMessage) generatedMessage);
                return this;
            case 2:
                mergeMessage2((RecordListMessage) generatedMessage);
                return this;
            default:
                mergeMessage3((StringListMessage) generatedMessage);
                return this;
        }
    }

    @Override
    public final Object clone() {
        // Copies by building a partial message from this builder and merging it into a fresh
        // builder of the same kind that starts from an empty list. Afterwards both builders hold
        // the same list with bit 1 clear, so whichever appends next copies first and neither
        // changes the other. The default branch creates kind 3, which falls into the same default
        // branch.
        switch (this.messageType) {
            case 0:
                MessageBuilder4 messageBuilder4 = new MessageBuilder4(0);
                messageBuilder4.items = Collections.emptyList();
                messageBuilder4.mergeMessage0(buildPartialMessage0());
                return messageBuilder4;
            case 1:
                MessageBuilder4 messageBuilder42 = new MessageBuilder4(1);
                messageBuilder42.items = Collections.emptyList();
                messageBuilder42.mergeMessage1(buildPartialMessage1());
                return messageBuilder42;
            case 2:
                MessageBuilder4 messageBuilder43 = new MessageBuilder4(2);
                messageBuilder43.items = Collections.emptyList();
                messageBuilder43.mergeMessage2(buildPartialMessage3());
                return messageBuilder43;
            default:
                MessageBuilder4 messageBuilder44 = new MessageBuilder4(3);
                // The string kind starts from MutableStringList.EMPTY instead of
                // Collections.emptyList, because mergeMessage3 casts items to cg5.
                messageBuilder44.items = MutableStringList.EMPTY;
                messageBuilder44.mergeMessage3(buildPartialMessage2());
                return messageBuilder44;
        }
    }

    /**
     * Freezes items only when the builder owns a mutable copy, then gives the message that same
     * list object. Clearing bit 1 makes the next merge copy instead of changing the list the
     * message now holds. Two calls in a row return two messages that share one list.
     */
    public EntryListMessage buildPartialMessage0() {
        EntryListMessage entryListMessage = new EntryListMessage(this);
        if ((this.bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
        }
        entryListMessage.items = this.items;
        return entryListMessage;
    }

    public ElementListMessage buildPartialMessage1() {
        ElementListMessage elementListMessage = new ElementListMessage(this);
        if ((this.bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
        }
        elementListMessage.items = this.items;
        return elementListMessage;
    }

    public StringListMessage buildPartialMessage2() {
        StringListMessage stringListMessage = new StringListMessage(this);
        if ((this.bitField0 & 1) == 1) {
            // The string kind freezes its list through getUnmodifiableView instead of
            // Collections.unmodifiableList.
            this.items = ((cg5) this.items).getUnmodifiableView();
            this.bitField0 &= -2;
        }
        stringListMessage.items = (cg5) this.items;
        return stringListMessage;
    }

    public RecordListMessage buildPartialMessage3() {
        RecordListMessage recordListMessage = new RecordListMessage(this);
        if ((this.bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
        }
        recordListMessage.items = this.items;
        return recordListMessage;
    }

    /**
     * Merging the default instance does nothing. Example: with items empty, merging [a, b] adopts
     * that incoming list and clears bit 1. Merging [c] next copies into a new ArrayList, sets bit
     * 1 and appends, giving [a, b, c] while the first message's list is untouched. Unknown fields
     * are concatenated for every message other than the default instance, even when its list is
     * empty.
     */
    public void mergeMessage0(EntryListMessage entryListMessage) {
        if (entryListMessage != EntryListMessage.DEFAULT_INSTANCE) {
            if (!entryListMessage.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = entryListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 1;
                    }
                    this.items.addAll(entryListMessage.items);
                }
            }
            this.unknownFields = this.unknownFields.concat(entryListMessage.unknownFields);
        }
    }

    public void mergeMessage1(ElementListMessage elementListMessage) {
        if (elementListMessage != ElementListMessage.DEFAULT_INSTANCE) {
            if (!elementListMessage.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = elementListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 1;
                    }
                    this.items.addAll(elementListMessage.items);
                }
            }
            this.unknownFields = this.unknownFields.concat(elementListMessage.unknownFields);
        }
    }

    /**
     * Follows the same copy-on-write rule as the other kinds, but the private copy is a
     * MutableStringList and the append goes through the cg5 view.
     */
    public void mergeMessage3(StringListMessage stringListMessage) {
        if (stringListMessage != StringListMessage.DEFAULT_INSTANCE) {
            if (!stringListMessage.items.isEmpty()) {
                if (((cg5) this.items).isEmpty()) {
                    this.items = stringListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new MutableStringList((cg5) this.items);
                        this.bitField0 |= 1;
                    }
                    ((cg5) this.items).addAll(stringListMessage.items);
                }
            }
            this.unknownFields = this.unknownFields.concat(stringListMessage.unknownFields);
        }
    }

    public void mergeMessage2(RecordListMessage recordListMessage) {
        if (recordListMessage != RecordListMessage.DEFAULT_INSTANCE) {
            if (!recordListMessage.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = recordListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 1;
                    }
                    this.items.addAll(recordListMessage.items);
                }
            }
            this.unknownFields = this.unknownFields.concat(recordListMessage.unknownFields);
        }
    }
}
