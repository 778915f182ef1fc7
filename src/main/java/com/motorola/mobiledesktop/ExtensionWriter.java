package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes a message's extensions in field-number order, interleaved with its known fields: first the entry
 * iterator, second the entry waiting to be written. Moved out of AppStreamUploadCallback, whose R8 merge held it
 * beside the app roles.
 */
public final class ExtensionWriter {
    public Object first;
    public Object second;


    /**
     * first becomes the entry iterator and second the first entry, or stays null when there are no
     * extensions; writeUntil relies on both.
     */
    public ExtensionWriter(ExtensionHolder extensionHolder) {
        FieldTable fieldTable = extensionHolder.fields;
        Iterator iterator = ((EntrySetView) fieldTable.entries.entrySet()).iterator();
        first = iterator;
        if (iterator.hasNext()) {
            second = (Map.Entry) iterator.next();
        }
    }

    // Writes every pending extension whose field number is below the given limit.
    public void writeUntil(int limit, CodedWriter writer) {
        // Writing stops at the first entry numbered at or above limit and keeps it in second for
        // the next call, so later entries with lower numbers wait too.
        while (true) {
            Map.Entry entry = (Map.Entry) second;
            if (entry == null || ((ExtensionKey) entry.getKey()).number >= limit) {
                return;
            }
            ExtensionKey key = (ExtensionKey) ((Map.Entry) second).getKey();
            Object value = ((Map.Entry) second).getValue();
            FieldTable defaultTable = FieldTable.DEFAULT;
            FieldKind type = key.type;
            boolean repeated = key.repeated;
            int number = key.number;
            if (repeated) {
                for (Object item : (List) value) {
                    // Groups are framed by a start-group tag (wire type 3) and an end-group tag
                    // (wire type 4) around the body, not a length prefix.
                    if (type == FieldKind.GROUP) {
                        MessagePart part = (MessagePart) item;
                        writer.writeTag(number, 3);
                        part.writeTo(writer);
                        writer.writeTag(number, 4);
                        continue;
                    }
                    // Every repeated element gets its own tag; nothing is packed.
                    writer.writeTag(number, type.wireType);
                    FieldTable.writeValue(writer, type, item);
                }
            } else if (type == FieldKind.GROUP) {
                MessagePart part = (MessagePart) value;
                writer.writeTag(number, 3);
                part.writeTo(writer);
                writer.writeTag(number, 4);
            } else {
                writer.writeTag(number, type.wireType);
                FieldTable.writeValue(writer, type, value);
            }
            Iterator iterator = (Iterator) first;
            if (iterator.hasNext()) {
                second = (Map.Entry) iterator.next();
                continue;
            }
            // null marks the iterator as used up, so every later call returns at once.
            second = null;
        }
    }
}
