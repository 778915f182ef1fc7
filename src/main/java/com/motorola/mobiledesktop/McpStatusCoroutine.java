/*
 * Coroutine body that updates an McpFragment's status line to "MCP: connected  server=" plus the
 * server name from the fragment's client. It also shows the captured builder's text in the tools
 * list when a view binding exists. create copies the fragment and builder into a new instance for
 * each launch, and invoke creates one and runs it straight away. The body never suspends.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.dbg.ui.McpFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class McpStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final McpFragment fragment;
    public final StringBuilder builder;

    public McpStatusCoroutine(McpFragment mcpFragment, StringBuilder sb, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = mcpFragment;
        this.builder = sb;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new McpStatusCoroutine(this.fragment, this.builder, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((McpStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This marker is never returned, so the body always completes in one step.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here before any UI work.
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder("MCP: connected  server=");
        McpFragment mcpFragment = this.fragment;
        McpClient mcpClient = mcpFragment.mMcpClient;
        String str;
        // With no client at all, str is null and StringBuilder appends "null". A missing inner
        // client, server info or name gives an empty string instead. For example, a server named
        // "docs" shows "MCP: connected  server=docs".
        if (mcpClient != null) {
            McpClient2 client = mcpClient.getClient();
            if (client != null) {
                Implementation serverInfo = client.getServerInfo();
                if (serverInfo != null) {
                    str = serverInfo.name;
                    if (str == null) {
                        str = "";
                    }
                } else {
                    str = "";
                }
            } else {
                str = "";
            }
        } else {
            str = null;
        }
        mcpFragment.updateStatus(sb.append(str).toString());
        McpFragmentBinding mcpFragmentBinding = mcpFragment.mBinding;
        // The tools text is set only while mBinding is non-null.
        if (mcpFragmentBinding != null) {
            mcpFragmentBinding.mcpToolsList.setText(this.builder.toString());
        }
        return Unit.INSTANCE;
    }
}
