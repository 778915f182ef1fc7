package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Ignores every emitted value and returns UnitValue.INSTANCE at once.
 */
public final class UnitEmitter implements Flow2 {
   public static final UnitEmitter INSTANCE = new UnitEmitter();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      return Unit.INSTANCE;
   }
}
