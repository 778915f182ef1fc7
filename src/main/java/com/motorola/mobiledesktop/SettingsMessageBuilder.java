/*
 * Builder for SettingsMessage. mergeFrom accumulates three repeated lists and two sub-tables, and
 * buildPartial hands them to a new message. A list is shared with the merged message until this
 * builder needs to append to it; at that point the list is copied into an ArrayList and its
 * ownership bit is set. buildPartial wraps owned lists as unmodifiable and clears their bits, so a
 * later append copies again instead of changing a message that was already built. create supplies
 * the empty defaults, whereas a builder made with new starts with null lists.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SettingsMessageBuilder extends AbstractMessageBuilder {
    // Bits 1, 2 and 4 mark a list as a private mutable copy; bits 8 and 16 mark a table as set.
    public int bitField;
    public List entries;
    public List labels;
    public List groups;
    public MetadataTable metadata;
    public ValueTable valueTable;

    /**
     * Empty lists and the two DEFAULT_INSTANCE tables start with their bits clear, so the first
     * merge adopts the other side's values by reference.
     */
    public static SettingsMessageBuilder create() {
        SettingsMessageBuilder builder = new SettingsMessageBuilder();
        builder.entries = Collections.emptyList();
        builder.labels = Collections.emptyList();
        builder.groups = Collections.emptyList();
        builder.metadata = MetadataTable.DEFAULT_INSTANCE;
        builder.valueTable = ValueTable.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final LiteMessage build() {
        // Unlike buildPartial, build refuses to return a message that fails isInitialized.
        SettingsMessage message = buildPartial();
        if (message.isInitialized()) {
            return message;
        }
        throw new MessageNotInitializedException();
    }

    @Override
    public final MessageBuilder mergeFrom(CodedInput input, ExtensionLookup registry) throws InvalidMessageException {
        SettingsMessage unfinished = null;
        SettingsMessage parsed = null;
        try {
            try {
                SettingsMessage.PARSER.getClass();
                // Parses a complete SettingsMessage from the input and then merges it field by
                // field.
                parsed = new SettingsMessage(input, registry);
                this.mergeFrom(parsed);
                return this;
            } catch (InvalidMessageException e) {
                // The partly parsed message attached to the exception is saved so that the finally
                // block can merge it before the exception propagates. Fields read before the error
                // are therefore kept in this builder.
                unfinished = (SettingsMessage) e.unfinishedMessage;
                throw e;
            }
        } finally {
            if (unfinished != null) {
                this.mergeFrom(unfinished);
            }
        }
    }

    @Override
    public final MessageBuilder mergeFrom(GeneratedLiteMessage generatedMessage) {
        // Any other message type fails this cast with ClassCastException.
        mergeFrom((SettingsMessage) generatedMessage);
        return this;
    }

    @Override
    public final Object clone() {
        SettingsMessageBuilder builder = create();
        // buildPartial freezes this builder's owned lists, and the fresh builder's empty lists
        // then adopt them by reference. Original and clone share the unmodifiable lists, and
        // whichever one appends first makes its own copy.
        builder.mergeFrom(buildPartial());
        return builder;
    }

    public final SettingsMessage buildPartial() {
        SettingsMessage message = new SettingsMessage(this);
        // Snapshot taken before the list bits are cleared; only its bits 8 and 16 are used below.
        int bits = this.bitField;
        int messageBits = 1;
        if ((bits & 1) == 1) {
            // The list becomes read-only for the message, and clearing the bit makes the next
            // append in mergeFrom copy it first.
            this.entries = Collections.unmodifiableList(this.entries);
            this.bitField &= ~1;
        }
        message.entries_ = this.entries;
        if ((this.bitField & 2) == 2) {
            this.labels = Collections.unmodifiableList(this.labels);
            this.bitField &= ~2;
        }
        message.labels_ = this.labels;
        if ((this.bitField & 4) == 4) {
            this.groups = Collections.unmodifiableList(this.groups);
            this.bitField &= ~4;
        }
        message.groups_ = this.groups;
        // Builder bits 8 and 16 become message bits 1 and 2. For example, 0x18 gives 3, 0x10 alone
        // gives 2, and 0x08 alone gives 1. Both tables are copied whether or not their bit is set.
        if ((bits & 8) != 8) {
            messageBits = 0;
        }
        message.metadata_ = this.metadata;
        int finalBits = (bits & 0x10) == 16 ? messageBits | 2 : messageBits;
        message.valueTable_ = this.valueTable;
        message.bitField0_ = finalBits;
        return message;
    }

    public final void mergeFrom(SettingsMessage other) {
        // Merging the default instance would change nothing, so it returns early.
        if (other == SettingsMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!other.entries_.isEmpty()) {
            // With nothing to keep, the other list is adopted by reference and marked as not
            // owned, because it may be unmodifiable.
            if (this.entries.isEmpty()) {
                this.entries = other.entries_;
                this.bitField &= ~1;
            } else {
                // Example: entries holds a shared [a] with bit 1 clear, and the other message has
                // [b]. The list is copied to an ArrayList [a], bit 1 is set, and addAll gives [a,
                // b].
                if ((this.bitField & 1) != 1) {
                    this.entries = new ArrayList<>(this.entries);
                    this.bitField |= 1;
                }
                this.entries.addAll(other.entries_);
            }
        }
        if (!other.labels_.isEmpty()) {
            if (this.labels.isEmpty()) {
                this.labels = other.labels_;
                this.bitField &= ~2;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.labels = new ArrayList<>(this.labels);
                    this.bitField |= 2;
                }
                this.labels.addAll(other.labels_);
            }
        }
        if (!other.groups_.isEmpty()) {
            if (this.groups.isEmpty()) {
                this.groups = other.groups_;
                this.bitField &= ~4;
            } else {
                if ((this.bitField & 4) != 4) {
                    this.groups = new ArrayList<>(this.groups);
                    this.bitField |= 4;
                }
                this.groups.addAll(other.groups_);
            }
        }
        // Message bit 1 means the other message has metadata set.
        if ((other.bitField0_ & 1) == 1) {
            MetadataTable otherMetadata = other.metadata_;
            MetadataTable current;
            // When metadata is already set here and is not the default, the two tables are merged
            // field by field through a MetadataTable builder; otherwise the other table simply
            // replaces it.
            if ((this.bitField & 8) == 8 && (current = this.metadata) != MetadataTable.DEFAULT_INSTANCE) {
                MetadataTableBuilder builder = MetadataTable.newBuilder(current);
                builder.mergeFrom(otherMetadata);
                this.metadata = builder.buildPartial();
            } else {
                this.metadata = otherMetadata;
            }
            this.bitField |= 8;
        }
        if ((other.bitField0_ & 2) == 2) {
            ValueTable otherTable = other.valueTable_;
            ValueTable current;
            // Same rule as metadata, using builder bit 16 and message bit 2.
            if ((this.bitField & 0x10) == 16 && (current = this.valueTable) != ValueTable.DEFAULT_INSTANCE) {
                ValueTableBuilder builder = new ValueTableBuilder(2);
                // Given an empty list before the merges, as create does for this builder's own
                // lists.
                builder.entries = Collections.emptyList();
                builder.mergeFrom(current);
                builder.mergeFrom(otherTable);
                this.valueTable = builder.buildPartial();
            } else {
                this.valueTable = otherTable;
            }
            this.bitField |= 0x10;
        }
        innerMergeUnknownFields(other);
        // Unknown fields from both sides are concatenated, so data this builder does not recognise
        // is kept.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }
}
