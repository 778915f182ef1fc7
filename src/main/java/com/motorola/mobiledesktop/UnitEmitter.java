/*
 * Collects a flow by discarding every value it emits and returns Unit at once, so the collector
 * never suspends.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitEmitter implements FlowCollector {
   /**
    * It holds no state, so the single shared instance can serve any number of collections.
    */
   public static final UnitEmitter INSTANCE = new UnitEmitter();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      return Unit.INSTANCE;
   }
}
