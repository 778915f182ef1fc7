/*
 * Server side of an MCP session built on Channel2. Construction assigns a random session id, takes
 * the server capabilities from the options, and registers handlers for initialize, for the
 * initialized notification and, when logging is advertised, for logging/setLevel. Three check
 * methods throw IllegalStateException when a method needs a capability that the client or this
 * server has not declared. The client capabilities start as null, and the client check treats null
 * as declaring nothing. Equality and hashing use only the session id, and shutdown logs and then
 * runs the onClose callback.
 */
package com.motorola.mobiledesktop;

import io.github.oshai.kotlinlogging.KLogger;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

public final class McpServerSession extends Channel2 {
    public static final int DEFAULT_FLAGS;
    /**
     * Starts as null. checkClientCapability treats null as a client that lacks every capability it
     * checks.
     */
    public ClientCapabilities clientCapabilities;
    public final Implementation name;
    public final String description;
    /**
     * Invoked each time the initialized notification arrives. It starts as the same kind of
     * supplier as onClose, built with 8.
     */
    public final McpLogMessageSupplier pending;
    /**
     * Invoked by shutdown. The field is not final, so it can be replaced after construction.
     */
    public Function0 onClose;
    /**
     * A random UUID string for each instance, and the only input to equals and hashCode.
     */
    public final String sessionId;
    /**
     * Cast from options.capabilities, so the options must carry a ServerCapabilities or the
     * constructor throws ClassCastException.
     */
    public final ServerCapabilities serverCapabilities;

    static {
        DEFAULT_FLAGS = 0;
    }

    public McpServerSession(Implementation name, ChannelOptions options, String description) {
        super(options);
        this.name = name;
        this.description = description;
        this.sessionId = UUID.randomUUID().toString();
        this.pending = new McpLogMessageSupplier(8);
        this.onClose = new McpLogMessageSupplier(8);
        this.serverCapabilities = (ServerCapabilities) options.capabilities;
        registerRequestHandler(RequestMethods.Initialize, new SuspendDispatchLambda(this, 3));
        registerNotificationHandler(RequestMethods.NotificationsInitialized, notification -> {
            // notifications/initialized runs the initialized callback held in pending.
            this.pending.invoke();
            return Unit.INSTANCE;
        });
        // A handler for logging/setLevel is registered only when the server advertises logging.
        // Without it, nothing handles that method.
        if (this.serverCapabilities.logging != null) {
            registerRequestHandler(RequestMethods.LoggingSetLevel, new SuspendSessionHandler(this, null));
        }
    }

    /**
     * Throws IllegalStateException when the method needs sampling, roots or elicitation and the
     * client has not declared it. Any other method passes after a trace log. For example,
     * RootsList with a non-null clientCapabilities whose roots field is null logs an error and
     * then throws a message that names method.getValue().
     */
    @Override
    public final void checkClientCapability(SubscribeMethod method) {
        Intrinsics.checkNotNullParameter(method, "method");
        KLogger listener = DefaultValuesHolder.lazyValue;
        listener.trace(new CapabilityAssertTask(method, 0));
        if (method == RequestMethods.SamplingCreateMessage) {
            ClientCapabilities clientCapabilities = this.clientCapabilities;
            // A null clientCapabilities and a null sampling entry both count as unsupported.
            if ((clientCapabilities != null ? clientCapabilities.sampling : null) == null) {
                listener.error(new McpLogMessageSupplier(10));
                throw new IllegalStateException(MiscUtils.concat3("Client does not support sampling (required for ", method.getValue(), ")"));
            }
        } else if (method == RequestMethods.RootsList) {
            ClientCapabilities clientCapabilities2 = this.clientCapabilities;
            if ((clientCapabilities2 != null ? clientCapabilities2.roots : null) == null) {
                listener.error(new McpLogMessageSupplier(11));
                throw new IllegalStateException(MiscUtils.concat3("Client does not support listing roots (required for ", method.getValue(), ")"));
            }
        } else if (method == RequestMethods.ElicitationCreate) {
            ClientCapabilities clientCapabilities3 = this.clientCapabilities;
            if ((clientCapabilities3 != null ? clientCapabilities3.elicitation : null) == null) {
                listener.error(new McpLogMessageSupplier(12));
                throw new IllegalStateException(MiscUtils.concat3("Client does not support elicitation (required for ", method.getValue(), ")"));
            }
        }
    }

    /**
     * Checks notifications against this server's own capabilities. Log messages need logging,
     * resource updated and resource list-changed need resources, and tool or prompt list-changed
     * need tools or prompts. Only the logging failure is also logged as an error, and unlisted
     * methods pass.
     */
    @Override
    public final void checkNotificationCapability(SubscribeMethod method) {
        Intrinsics.checkNotNullParameter(method, "method");
        KLogger listener = DefaultValuesHolder.lazyValue;
        listener.trace(new CapabilityAssertTask(method, 1));
        if (method == RequestMethods.NotificationsMessage) {
            if (this.serverCapabilities.logging == null) {
                listener.error(new McpLogMessageSupplier(13));
                throw new IllegalStateException(MiscUtils.concat3("Server does not support logging (required for ", method.getValue(), ")"));
            }
        } else if (method == RequestMethods.NotificationsResourcesUpdated || method == RequestMethods.NotificationsResourcesListChanged) {
            if (this.serverCapabilities.resources == null) {
                throw new IllegalStateException(MiscUtils.concat3("Server does not support notifying about resources (required for ", method.getValue(), ")"));
            }
        } else if (method == RequestMethods.NotificationsToolsListChanged) {
            if (this.serverCapabilities.tools == null) {
                throw new IllegalStateException(MiscUtils.concat3("Server does not support notifying of tool list changes (required for ", method.getValue(), ")"));
            }
        } else if (method == RequestMethods.NotificationsPromptsListChanged && this.serverCapabilities.prompts == null) {
            throw new IllegalStateException(MiscUtils.concat3("Server does not support notifying of prompt list changes (required for ", method.getValue(), ")"));
        }
    }

    /**
     * Two sessions are equal only when their session ids match, which keeps equals consistent with
     * hashCode because both use the same id.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof McpServerSession)) {
            return false;
        }
        return Intrinsics.areEqual(this.sessionId, ((McpServerSession) other).sessionId);
    }

    /**
     * Checks requests against the server capabilities. Sampling is looked up as a "sampling" key
     * in the extensions JSON object, logging/setLevel needs logging, prompt get and list need
     * prompts, the five resource methods need resources, and tool call and list need tools. These
     * messages embed the method through string concatenation rather than getValue.
     */
    @Override
    public final void checkRequestCapability(SubscribeMethod method) {
        Intrinsics.checkNotNullParameter(method, "method");
        KLogger listener = DefaultValuesHolder.lazyValue;
        listener.trace(new CapabilityAssertTask(method, 2));
        if (method == RequestMethods.SamplingCreateMessage) {
            ServerCapabilities serverCapabilities = this.serverCapabilities;
            JsonObject extensions = serverCapabilities.extensions;
            // A missing extensions object and a missing sampling key both count as unsupported.
            if ((extensions != null ? extensions.get("sampling") : null) == null) {
                listener.error(new McpLogMessageSupplier(14));
                throw new IllegalStateException("Server does not support sampling (required for " + method + ")");
            }
        } else if (method == RequestMethods.LoggingSetLevel) {
            if (this.serverCapabilities.logging == null) {
                listener.error(new CapabilityAssertTask(method, 3));
                throw new IllegalStateException("Server does not support logging (required for " + method + ")");
            }
        } else if (method == RequestMethods.PromptsGet || method == RequestMethods.PromptsList) {
            if (this.serverCapabilities.prompts == null) {
                throw new IllegalStateException("Server does not support prompts (required for " + method + ")");
            }
        } else if (method == RequestMethods.ResourcesList || method == RequestMethods.ResourcesTemplatesList || method == RequestMethods.ResourcesRead || method == RequestMethods.ResourcesSubscribe || method == RequestMethods.ResourcesUnsubscribe) {
            if (this.serverCapabilities.resources == null) {
                throw new IllegalStateException("Server does not support resources (required for " + method + ")");
            }
        } else if (method == RequestMethods.ToolsCall || method == RequestMethods.ToolsList) {
            if (this.serverCapabilities.tools == null) {
                throw new IllegalStateException("Server does not support tools (required for " + method + ")");
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    /**
     * Logs at debug level and then runs onClose. Each call runs onClose again.
     */
    @Override
    public final void shutdown() {
        DefaultValuesHolder.lazyValue.debug(new McpLogMessageSupplier(7));
        this.onClose.invoke();
    }
}
