/*
 * Holds the suspended state of a MessageTransport.send call. On resumption it stores the result,
 * sets the top bit of label, and calls send again with a null argument and this continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final MessageTransport this$0;

   public SuspendResultContinuation(MessageTransport this$0, Continuation $completion) {
    super($completion);
    this.this$0 = this$0;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return MessageTransport.send(this.this$0, null, this);
   }
}
