/*
 * Continuation for McpToolManager.executeWithTimeout. On resumption it stores the result, sets the
 * sign bit of state, and calls that method again, passing this object and null as its second
 * argument.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
   public Object result;
   public int state;
   public final McpToolManager owner;

   public SuspendStateMachine(McpToolManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return McpToolManager.executeWithTimeout(this.owner, null, this);
   }
}
