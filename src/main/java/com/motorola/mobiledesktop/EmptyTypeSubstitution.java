/*
 * A type substitution that projects nothing: enhance returns null for every type, and toString
 * gives a fixed label.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;

public final class EmptyTypeSubstitution extends TypeUsageProvider {
   @Override
   public final TypeProjection enhance(KotlinType type) {
      return null;
   }

   @Override
   public final String toString() {
      return "Empty TypeSubstitution";
   }
}
