/*
 * TypeUsageProvider wrapper that sends each of its four overrides straight to the wrapped delegate
 * and returns the delegate's result unchanged. enhancePosition and enhanceAnnotations first reject
 * null arguments with Kotlin's parameter checks.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingAnnotationProvider extends TypeUsageProvider {
   public final TypeUsageProvider delegate;

   public DelegatingAnnotationProvider(TypeUsageProvider delegate) {
      this.delegate = delegate;
   }

   @Override
   public final TypeProjection enhance(KotlinType type) {
      // No null check here; the type goes to the delegate as it is.
      return this.delegate.enhance(type);
   }

   @Override
   public final KotlinType enhancePosition(KotlinType topLevelType, TypePosition position) {
      // A null argument throws at once, with the parameter name in the message, before the
      // delegate is called.
      Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
      Intrinsics.checkNotNullParameter(position, "position");
      return this.delegate.enhancePosition(topLevelType, position);
   }

   @Override
   public final ElementList enhanceAnnotations(ElementList annotations) {
      Intrinsics.checkNotNullParameter(annotations, "annotations");
      return this.delegate.enhanceAnnotations(annotations);
   }

   @Override
   public final boolean isNoOp() {
      return this.delegate.isNoOp();
   }
}
