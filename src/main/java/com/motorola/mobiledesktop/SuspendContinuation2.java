package com.motorola.mobiledesktop;

public final class SuspendContinuation2 extends ContinuationImpl2 {

    public CallToolRequestParams frame;

    public Object result;

    public int label;

    public final McpSessionBleBridge owner;

    public SuspendContinuation2(McpSessionBleBridge receiver, ContinuationImpl2 c) {

        super(c);

        this.owner = receiver;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;

        // Sets only the sign bit of label and leaves the lower bits as they were, then re-enters
        // callTool with this continuation.
        this.label |= Integer.MIN_VALUE;

        return McpSessionBleBridge.callTool(this.owner, null, this);

    }

}
