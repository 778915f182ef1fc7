package com.motorola.mobiledesktop;

public final class EmptyTypeSubstitution extends TypeUsageProvider {
   @Override
   public final TypeProjection enhance(KotlinType type) {
      // Returns null for every type, so callers must handle null.
      return null;
   }

   @Override
   public final String toString() {
      return "Empty TypeSubstitution";
   }
}
