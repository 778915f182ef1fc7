/*
 * Continuation frame for the suspending McpSessionBleBridge.callTool: invokeSuspend stores the
 * resumed value, sets label's sign bit so callTool can tell a resumption from a new call, and
 * calls callTool again with this frame.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {

    public CallToolRequestParams frame;

    public Object result;

    public int label;

    public final McpSessionBleBridge owner;

    public SuspendContinuation2(McpSessionBleBridge receiver, ContinuationImpl c) {

        super(c);

        this.owner = receiver;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;

        this.label |= Integer.MIN_VALUE;

        return McpSessionBleBridge.callTool(this.owner, null, this);

    }

}
