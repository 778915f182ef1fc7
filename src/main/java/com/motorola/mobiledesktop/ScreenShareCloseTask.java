/*
 * Closes a screen-share connection on the calling thread. Action 0 sets audio mode 0 and stops the
 * WebRTC internal tracer. Any other action also disposes the peer connection and runs
 * encoderFpsWindow when sessionState is 1. It then replaces the stats objects and sets the size to
 * -1. Both paths log any exception and still return Boolean.TRUE, so callers cannot detect a
 * failed close from the result.
 */
package com.motorola.mobiledesktop;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import org.webrtc.PeerConnectionFactory;

public final class ScreenShareCloseTask implements Callable {
    /**
     * 0 picks the short close; every other value runs the full teardown in the default branch.
     */
    public final int action;
    public final ScreenShareConnection2 connection;

    public ScreenShareCloseTask(ScreenShareConnection2 connection, int i) {
        action = i;
        this.connection = connection;
    }

    @Override
    public final Object call() {
        switch (action) {
            case 0: {
                ScreenShareConnection2 connection2 = connection;
                try {
                    // If setMode throws, the tracer shutdown is skipped; the error is only logged.
                    connection2.audioManager.setMode(0);
                    PeerConnectionFactory.stopInternalTracingCapture();
                    PeerConnectionFactory.shutdownInternalTracer();
                } catch (Exception e) {
                    Logger logger = LogHelper.logger;
                    connection2.getClass();
                    LogHelper.error("R4SS Connection", "Exception occurred while closing the connection: " + e.getMessage());
                }
                return Boolean.TRUE;
            }
            default:
                ScreenShareConnection2 connection2 = connection;
                try {
                    connection2.audioManager.setMode(0);
                    connection2.disposePeerConnection();
                    Logger logger = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "ssActivityState:" + connection2.sessionState);
                    if (connection2.sessionState == 1) {
                        LogHelper.debug("R4SS Connection", "To disconnect screen share activity");
                        // Invoked before encoderFpsWindow is replaced below, so the call reaches
                        // the object in place at close time.
                        connection2.encoderFpsWindow.invoke();
                    }
                    PeerConnectionFactory.stopInternalTracingCapture();
                    PeerConnectionFactory.shutdownInternalTracer();
                    // If an earlier step throws, these resets are skipped and the old buffers and
                    // sizes remain.
                    connection2.sourceStatsBuffer = new ApiDispatchFunction(15);
                    connection2.encoderFpsWindow = new SwitchSupplier(7);
                    connection2.decoderFpsWindow = new SwitchSupplier(7);
                    connection2.bitrateWindow = new SwitchSupplier(7);
                    connection2.currentWidth = -1;
                    connection2.currentHeight = -1;
                } catch (Exception e) {
                    Logger logger = LogHelper.logger;
                    connection2.getClass();
                    LogHelper.error("R4SS Connection", "Exception occurred while closing the connection: " + e.getMessage());
                }
                if (connection2.getScreenShareHelper() != null) {
                    Intrinsics.checkNotNullExpressionValue(UUID.randomUUID().toString(), "toString(...)");
                }
                return Boolean.TRUE;
        }
    }
}
