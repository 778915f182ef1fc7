/*
 * A continuation frame that stores the resume result and re-enters Channels.awaitState with
 * itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public long J$0;
   public JobHolder this$0;

   public SuspendStateContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // In the Kotlin coroutine convention, setting the sign bit of label flags this as a resumed
      // call rather than a fresh one.
      this.label |= -2147483648;
      return Channels.awaitState(null, 0, 0L, this);
   }
}
