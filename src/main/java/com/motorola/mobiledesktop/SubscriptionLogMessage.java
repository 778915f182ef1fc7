/*
 * Builds a log line about resource update notifications for an McpServerSession only when invoked,
 * with mode choosing the wording. Mode 0 gives unsubscribed, 1 subscribing, 2 subscribed, and any
 * other value unsubscribing. Each branch reads the session's sessionId when invoke runs, not when
 * the object is built.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class SubscriptionLogMessage implements Function0 {
    public final int mode;
    public final String resourceUri;
    public final McpServerSession session;

    public SubscriptionLogMessage(String str, McpServerSession mcpServerSession, int i) {
        this.mode = i;
        this.resourceUri = str;
        this.session = mcpServerSession;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                String sessionId = this.session.sessionId;
                // The prefix is followed by the resource uri, the fixed middle text and the
                // session id in that order, giving for uri r and id s the message Unsubscribed
                // from resource r update notifications for sessionId: s.
                return StringHelper.appendAll(new StringBuilder("Unsubscribed from resource "), this.resourceUri,
                        " update notifications for sessionId: ", sessionId);
            }
            case 1: {
                String sessionId = this.session.sessionId;
                return StringHelper.appendAll(new StringBuilder("Subscribing to resource "), this.resourceUri,
                        " update notifications for sessionId: ", sessionId);
            }
            case 2: {
                String sessionId = this.session.sessionId;
                return StringHelper.appendAll(new StringBuilder("Subscribed to resource "), this.resourceUri,
                        " update notifications for sessionId: ", sessionId);
            }
            default: {
                String sessionId = this.session.sessionId;
                return StringHelper.appendAll(new StringBuilder("Unsubscribing from resource "), this.resourceUri,
                        " update notifications for sessionId: ", sessionId);
            }
        }
    }
}
