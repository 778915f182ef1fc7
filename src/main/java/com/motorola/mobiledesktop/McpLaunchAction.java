/*
 * Packs one of two zero-argument actions into a Function0, chosen by the mode that the constructor
 * sets. Mode 0 may launch a search job for a file type. Mode 1 runs when a stdio MCP server
 * closes: it completes a deferred, drops the server entry by name and hands the name to a
 * callback.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class McpLaunchAction implements Function0 {
    /**
     * The search constructor sets 0 and the server constructor sets 1. invoke treats any value
     * other than 0 as mode 1.
     */
    public final int mode;
    public final Object target;
    public final String name;
    public final Object handler;
    public final Object callback;

    public McpLaunchAction(CancelableTask cancelableTask, McpServer mcpServer, String str, DeviceUpdateAction deviceUpdateAction) {
        this.mode = 1;
        this.target = cancelableTask;
        this.handler = mcpServer;
        this.name = str;
        this.callback = deviceUpdateAction;
    }

    public McpLaunchAction(FileType2 fileType2, String str, CoroutineScope taskScope, BaseSearcher baseSearcher) {
        this.mode = 0;
        this.target = fileType2;
        this.name = str;
        this.handler = taskScope;
        this.callback = baseSearcher;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                int ordinal = ((FileType2) this.target).ordinal();
                kotlinx.coroutines.Deferred coroutineScopeImpl = null;
                // Only ordinals 0 and 4 with a non-empty name start a job. For example, ordinal 4
                // with name "" returns null.
                if (ordinal == 0 || ordinal == 4) {
                    String str = this.name;
                    if (str.length() != 0) {
                        coroutineScopeImpl = DeviceFeatures.createJobWithDefaults((CoroutineScope) this.handler, null, new SearchApiRecorder((BaseSearcher) this.callback, str), 3);
                    }
                }
                return coroutineScopeImpl;
            default:
                MotoDesktopLog.debug("MCPServer", "Stdio server closed");
                // target must also be a CompletableDeferred, or this cast throws.
                kotlinx.coroutines.CompletableDeferred completion = (kotlinx.coroutines.CompletableDeferred) this.target;
                Unit unitValue = Unit.INSTANCE;
                // The deferred completes first, then the entry is removed from stdioServers, and
                // only then is the callback invoked.
                completion.complete(unitValue);
                ((McpServer) this.handler).stdioServers.remove(this.name);
                ((DeviceUpdateAction) this.callback).invoke(this.name);
                return unitValue;
        }
    }
}
