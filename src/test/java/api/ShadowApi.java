package api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the native engine gojni (api.Api, instrumented here so that its natives need no library):
 * the runtime start and the engine's log switch, which R4Apis and the start call. The engine's other natives
 * have no stand-in yet and return their default values.
 */
@Implements(Api.class)
public class ShadowApi {
    /** The log level the engine's log was last opened at; -1 while it was never opened. */
    public static volatile long logLevel = -1;

    @Implementation
    protected static void _init() {
        // go.Seq (stubs/) keeps the Java side of the runtime; nothing native to start
    }

    @Implementation
    protected static void fileTransfer_OpenLog(long level) {
        logLevel = level;
    }
}
