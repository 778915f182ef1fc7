/*
 * Property reference whose reflected form comes from ClassNameResolver.factory. getGetter is
 * delegated to that form, while invoke returns the receiver's simple class name.
 */
package com.motorola.mobiledesktop;

public final class ReflectedPropertyReference extends ReflectedBase implements PropertyWithGetter {
   public ReflectedPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final CompositeListener getGetter() {
      // The resolved object must implement PropertyWithGetter, or this cast fails.
      return ((PropertyWithGetter)this.getReflected()).getGetter();
   }

   @Override
   public final ReflectableFunction computeReflected() {
      return ClassNameResolver.factory.resolve(this);
   }

   @Override
   public final Object invoke() {
      return this.receiver.getClass().getSimpleName();
   }
}
