/*
 * Resource contents of an unrecognised kind, holding a required uri plus an optional mimeType and
 * meta JSON. Its serializer builds it through the seen-mask constructor. Equality, hashing and
 * toString all use the three fields, with nulls allowed for the two optional ones.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class UnknownResourceContents implements MetaSerializableType {
   public final String uri;
   public final String mimeType;
   public final JsonObject meta;
   public static final SerializerProvider2 Companion = new SerializerProvider2();

   // Bits of seen mark which fields were present when deserialized; uri is required.
   public UnknownResourceContents(int seen, String uri, String mimeType, JsonObject meta) {
      // Bit 0 must be set. For seen = 6 the uri bit is clear, so a missing-field exception naming
      // this descriptor is raised and no instance is built.
      if (1 != (seen & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 1, UnknownResourceContentsSerializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.uri = uri;
      // Absent optional fields become null; for example, seen = 1 yields only a uri.
      if ((seen & 2) == 0) {
         this.mimeType = null;
      } else {
         this.mimeType = mimeType;
      }

      if ((seen & 4) == 0) {
         this.meta = null;
      } else {
         this.meta = meta;
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UnknownResourceContents)) {
         return false;
      } else {
         UnknownResourceContents contents = (UnknownResourceContents)other;
         if (!Intrinsics.areEqual(this.uri, contents.uri)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mimeType, contents.mimeType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.meta, contents.meta);
         }
      }
   }

   @Override
   public final int hashCode() {
      // uri is dereferenced without a null check, so it must be non-null whenever hashCode runs.
      int hash = this.uri.hashCode();
      int metaHash = 0;
      String mimeType = this.mimeType;
      int result = hash * 31;
      if (mimeType == null) {
         hash = 0;
      } else {
         hash = mimeType.hashCode();
      }

      JsonObject meta = this.meta;
      if (meta != null) {
         metaHash = meta.hashCode();
      }

      // Uses the 31-multiplier combination: uri "a" with no mimeType or meta gives (97 * 31 + 0) *
      // 31 + 0 = 93217.
      return (result + hash) * 31 + metaHash;
   }

   @Override
   public final String toString() {
      return "UnknownResourceContents(uri=" + this.uri + ", mimeType=" + this.mimeType + ", meta=" + this.meta + ")";
   }
}
