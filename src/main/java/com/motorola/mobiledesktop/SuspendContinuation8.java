/*
 * Holds the saved locals and resume label for McpToolManager.handleToolCall while it is suspended,
 * and re-enters handleToolCall with this continuation when resumed.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation8 extends ContinuationImpl {
   public Object result;
   public int label;
   public RequestParamReader reader;
   public ToolCallRequest request;
   public final McpToolManager owner;

   public SuspendContinuation8(McpToolManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells handleToolCall that this continuation is being resumed rather
      // than newly passed in.
      this.label |= Integer.MIN_VALUE;
      return McpToolManager.handleToolCall(this.owner, null, this);
   }
}
