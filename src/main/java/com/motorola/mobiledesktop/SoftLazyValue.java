/*
 * Lazy value held through a soft reference: invoke returns the cached result while the garbage
 * collector keeps it, and runs the initializer again once the reference is cleared, so the
 * initializer may run many times.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.SoftReference;
import kotlin.jvm.functions.Function0;

public final class SoftLazyValue implements Function0 {
  // Stands in the cache for an initializer result of null.
  public static final ConnectionManager NULL_VALUE = new ConnectionManager(1);

  public volatile SoftReference<Object> cachedValue;

  public final Function0 initializer;

  public SoftLazyValue(KindedCollectionHolder initial, Function0 initializer) {
    if (initializer == null)
      throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
    this.cachedValue = null;
    this.initializer = initializer;
    // A non-null initial value seeds the cache, so the first invoke can skip the initializer.
    if (initial != null)
      this.cachedValue = new SoftReference(initial);
  }

  @Override
  public Object invoke() {
    Object result;
    // The volatile field is read once so the null check and get act on the same reference. No lock
    // is taken, so threads that find the cache empty together may each run the initializer.
    SoftReference<Object> valueRef = this.cachedValue;
    if (valueRef != null) {
      result = valueRef.get();
      if (result != null) {
        if (result == NULL_VALUE)
          return null;
        return result;
      }
    }
    result = this.initializer.invoke();
    this.cachedValue = new SoftReference(result != null ? result : NULL_VALUE);
    return result;
  }
}
