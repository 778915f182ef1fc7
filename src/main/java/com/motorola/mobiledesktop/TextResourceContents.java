package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObject;

@CustomSerializer
final public class TextResourceContents implements MetaSerializableType {

    public static final TextResourceContentsCompanion Companion = new TextResourceContentsCompanion();
    final public String mimeType;
    final public String text;
    final public String uri;
    final public JsonObject meta;

    /**
     * Direct constructor. The uri must be non-null, mimeType defaults to "text/html", and meta is
     * null.
     */
    public TextResourceContents(String str, String uri) {
        KotlinChecks.checkNotNullParameter(uri, "uri");
        this.text = str;
        this.uri = uri;
        this.mimeType = "text/html";
        this.meta = null;
    }

    /**
     * Deserialization constructor, where i is a presence bitmask. Bit 2 carries mimeType and bit 3
     * carries meta.
     */
    public TextResourceContents(int i, String str, String str2, String str3, JsonObject jsonObject2) {
        // Bits 0 and 1 mark the required text and uri fields
        if (3 != (i & 3)) {
            // For example, i = 5 gives 5 & 3 = 1, so uri counts as missing. The throw null only
            // marks the end of this branch.
            KotlinChecks.throwMissingFieldException(i, 3, TextResourceContentsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.text = str;
        this.uri = str2;
        // An absent mimeType becomes null here, not the "text/html" default of the two-argument
        // constructor.
        if ((i & 4) == 0) {
            this.mimeType = null;
        } else {
            this.mimeType = str3;
        }
        if ((i & 8) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextResourceContents)) {
            return false;
        }
        TextResourceContents textResourceContents = (TextResourceContents) obj;
        if (!KotlinChecks.areEqual(this.text, textResourceContents.text) || !KotlinChecks.areEqual(this.uri, textResourceContents.uri) || !KotlinChecks.areEqual(this.mimeType, textResourceContents.mimeType) || !KotlinChecks.areEqual(this.meta, textResourceContents.meta)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines fields in the same order as equals, with multiplier 31. A null mimeType or meta
        // adds 0, but text must be non-null or this throws NullPointerException.
        int iCombineHash = LogFormatter.combineHash(this.text.hashCode() * 31, 31, this.uri);
        String str = this.mimeType;
        int iHashCode = (iCombineHash + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return iHashCode + (jsonObject2 != null ? jsonObject2.content.hashCode() : 0);
    }

    public final String toString() {
        return "TextResourceContents(text=" + this.text + ", uri=" + this.uri + ", mimeType=" + this.mimeType + ", meta=" + this.meta + ')';
    }
}
