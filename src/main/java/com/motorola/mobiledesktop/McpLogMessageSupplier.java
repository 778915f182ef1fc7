/*
 * Supplies log messages as Function0 lambdas, so the text is produced only when a logger asks for
 * it. Each messageId selects one fixed result: most ids give a string, some give Unit. Ids 19 to
 * 21 instead report screen and user-presence events to ShareHubUiManager. Any id without a case,
 * such as 18, 29 or a negative number, gives the transport-completed message.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.api.components.ShareHubUiManager;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import io.github.oshai.kotlinlogging.KLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class McpLogMessageSupplier implements Function0 {
    public final int messageId;

    /**
     * The id is fixed for the supplier's lifetime, so every invoke takes the same branch.
     */
    public McpLogMessageSupplier(int messageId) {
        this.messageId = messageId;
    }


    @Override
    public Object invoke() {
        switch (this.messageId) {
            case 0:
                // Ids 0 to 5 return constant strings and do nothing else.
                return "Failed to add tools: Server does not support tools capability";
            case 1:
                return "Server session connecting to transport";
            case 2:
                return "Server session successfully connected to transport";
            case 3:
                return "Handling list resources request";
            case 4:
                return "Subscribing to resources";
            case 5:
                return "Failed to subscribe to resources: Server does not support resources capability";
            case 6: {
                // the unused reads below make sure the owning class is initialized
                KLogger logger = McpServerKt.serverLogger;
                // Ids 6, 8, 15, 16, 17 and 23 return Unit.INSTANCE rather than a String, so a
                // caller that treats the result as text must handle a non-String value.
                return Unit.INSTANCE;
            }
            case 7: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                // Ids 7 and 9 return session lifecycle messages: closing and handling
                // initialization.
                return "Server connection closing";
            }
            case 8: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return Unit.INSTANCE;
            }
            case 9: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return "Handling initialization request from client";
            }
            case 10: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                // Ids 10 to 12 name client capabilities that failed assertion; ids 13 and 14 name
                // server capabilities.
                return "Client capability assertion failed: sampling not supported";
            }
            case 11: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return "Client capability assertion failed: listing roots not supported";
            }
            case 12: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return "Client capability assertion failed: elicitation not supported";
            }
            case 13: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return "Server capability assertion failed: logging not supported";
            }
            case 14: {
                int flags = McpServerSession.DEFAULT_FLAGS;
                return "Server capability assertion failed: sampling not supported";
            }
            case 15: {
                KLogger logger = DefaultValuesHolder.lazyValue;
                return Unit.INSTANCE;
            }
            case 16: {
                AtomicReferenceFieldUpdater updater = LazyValueHolder.valueUpdater;
                return Unit.INSTANCE;
            }
            case 17:
                return Unit.INSTANCE;
            case 19: {
                // Ids 19 and 20 differ only in the flag passed: 19 reports the screen off, 20
                // reports it on.
                ShareHubUiManager.INSTANCE.screenIsOn(false);
                return Unit.INSTANCE;
            }
            case 20: {
                ShareHubUiManager.INSTANCE.screenIsOn(true);
                return Unit.INSTANCE;
            }
            case 21: {
                // Id 21 forwards a user-present event and returns Unit.
                ShareHubUiManager.INSTANCE.onUserPresent();
                return Unit.INSTANCE;
            }
            case 22: {
                KLogger logger = StdioClientTransport.logger;
                // Ids 22 and 24 to 28 return stdio client transport messages.
                return "IOException while reading stream";
            }
            case 23: {
                KLogger logger = StdioClientTransport.logger;
                return Unit.INSTANCE;
            }

            case 24: {
                KLogger logger = StdioClientTransport.logger;
                return "Starting StdioClientTransport...";
            }

            case 25: {
                KLogger logger = StdioClientTransport.logger;
                return "Cannot send message: transport is closed";
            }

            case 26: {
                KLogger logger = StdioClientTransport.logger;
                return "Can't serialize message";
            }

            case 27: {
                KLogger logger = StdioClientTransport.logger;
                return "Can't send message";
            }

            case 28: {
                KLogger logger = StdioClientTransport.logger;
                return "Error processing message.";
            }

            default:
                // The default also catches id 18, which has no case, and any value above 28.
                return "Transport coroutine completed, calling onClose";
        }
    }

}
