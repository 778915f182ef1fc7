/*
 * Coroutine state for McpClient2.await. It keeps the suspended locals and the label, and on
 * resumption it stores the result, sets the label's sign bit and calls await again with itself so
 * the function can carry on from its saved point.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManagerResumeContinuation extends ContinuationImpl {
    public McpClient2 L$0;
    public BaseGattDevice L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final McpClient2 this$0;

    public ManagerResumeContinuation(McpClient2 mcpClient2, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.this$0 = mcpClient2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return McpClient2.await(this.this$0, null, this);
    }
}
