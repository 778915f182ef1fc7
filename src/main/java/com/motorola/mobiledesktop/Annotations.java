/*
 * An immutable value type holding three optional values: an audience list, a priority and a
 * last-modified string. Its constructor takes a bitmask that says which arguments are really
 * present. A field whose bit is clear becomes null, whatever argument was passed. A present
 * priority must lie in the closed range 0.0 to 1.0. equals, hashCode and toString all handle the
 * three fields in the same order.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class Annotations {
   public final List audience;
   public final Double priority;
   public final String lastModified;
   public static final AnnotationsSerializerProvider Companion = new AnnotationsSerializerProvider();
   /**
    * Holds one slot per field in declaration order. Only slot 0, for audience, has a lazily built
    * serializer. PUBLICATION mode lets racing threads each compute it, but only one value is
    * published.
    */
   public static final Lazy[] childSerializers;

   static {
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      childSerializers = new Lazy[]{LazyKt.lazy(mode, new SwitchSupplier(0)), null, null};
   }

   public Annotations(int presentFields, List audience, Double priority, String lastModified) {
      super();
      // Bit 1 marks audience, bit 2 priority and bit 4 lastModified. For example, presentFields 5
      // keeps audience and lastModified and sets priority to null.
      if ((presentFields & 1) == 0) {
         this.audience = null;
      } else {
         this.audience = audience;
      }

      if ((presentFields & 2) == 0) {
         this.priority = null;
      } else {
         this.priority = priority;
      }

      if ((presentFields & 4) == 0) {
         this.lastModified = null;
      } else {
         this.lastModified = lastModified;
      }

      Double checkedPriority = this.priority;
      if (checkedPriority != null) {
         double value = checkedPriority;
         // The test is written as negated comparisons, so NaN, for which both comparisons are
         // false, is rejected too. 1.0 passes and 1.01 throws.
         if (!(0.0 <= value) || !(value <= 1.0)) {
            throw new IllegalArgumentException("Priority must be between 0.0 and 1.0");
         }
      }
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Annotations)) {
         return false;
      } else {
         other = (Annotations)other;
         if (!Intrinsics.areEqual(this.audience, ((Annotations)other).audience)) {
            return false;
         } else if (!Intrinsics.areEqual(this.priority, ((Annotations)other).priority)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.lastModified, ((Annotations)other).lastModified);
         }
      }
   }

   public int hashCode() {
      List audience = this.audience;
      int lastHash = 0;
      int hash;
      if (audience == null) {
         hash = 0;
      } else {
         hash = audience.hashCode();
      }

      int result = hash * 31;
      Double priority = this.priority;
      if (priority == null) {
         hash = 0;
      } else {
         hash = priority.hashCode();
      }

      // Each null field adds 0, so three null fields give (0*31+0)*31+0 = 0.
      int combined = (result + hash) * 31;
      String lastModified = this.lastModified;
      if (lastModified != null) {
         lastHash = lastModified.hashCode();
      }

      return combined + lastHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("Annotations(audience=");
      builder.append(this.audience);
      builder.append(", priority=");
      builder.append(this.priority);
      builder.append(", lastModified=");
      return LogFormatter2.appendAndBuild(builder, this.lastModified, ")");
   }
}
