/*
 * Value pair of a Document2 and its DocumentState; equals, hashCode and toString cover both
 * fields, and only state can be reassigned.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentItem {
    public final Document2 fileItem;
    /**
     * Mutable and part of hashCode, so reassigning it changes the hash of an item already held in
     * a hashed collection.
     */
    public DocumentState state;

    public DocumentItem(Document2 document, DocumentState documentState) {
        this.fileItem = document;
        this.state = documentState;
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (!(otherObject instanceof DocumentItem)) {
            return false;
        }
        DocumentItem documentItem = (DocumentItem) otherObject;
        // fileItem uses null-safe equality, while state is compared by reference.
        if (!Intrinsics.areEqual(this.fileItem, documentItem.fileItem) || this.state != documentItem.state) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode() + (this.fileItem.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DocumentItem(fileItem=" + this.fileItem + ", state=" + this.state + ")";
    }
}
