/*
 * Holds the state of one suspended call into SuspendFunction: saved values, a step label and the
 * last result. When resumed, it re-enters owner.call with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaState extends ContinuationImpl {
   public Object spilledFirst;
   public Object spilledSecond;
   public int index;
   public Object result;
   public int label;
   public final SuspendFunction owner;

   public SuspendLambdaState(SuspendFunction owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while keeping the lower bits; for example, label 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      SuspendFunction owner = this.owner;
      return owner.call((Object)null, (Object)null, this);
   }
}
