package com.motorola.mobiledesktop.srtp;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the encoders the SRTP streams are running (mode, width, height, bitrate), so the app can
 * see how much hardware encoding is in use. A stream reports each encoder it starts and stops.
 */
public final class EncoderRegistry {
    private static final List<int[]> running = new ArrayList<>();

    private EncoderRegistry() {
    }

    public static void onEncoderStarted(int mode, int width, int height, int bitrate) {
        synchronized (running) {
            running.add(new int[]{mode, width, height, bitrate});
        }
        MotoDesktopLog.debug("SRTP_EncoderRegistry", "started mode:" + mode + " " + width + "x" + height + " bitrate:" + bitrate);
    }

    /** Removes one matching entry; a stop with no matching start is only logged. */
    public static void onEncoderStopped(int mode, int width, int height, int bitrate) {
        boolean found = false;
        synchronized (running) {
            for (int i = 0; i < running.size(); i++) {
                int[] e = running.get(i);
                if (e[0] == mode && e[1] == width && e[2] == height && e[3] == bitrate) {
                    running.remove(i);
                    found = true;
                    break;
                }
            }
        }
        MotoDesktopLog.debug("SRTP_EncoderRegistry", "stopped mode:" + mode + " " + width + "x" + height + " bitrate:" + bitrate + (found ? "" : " (not registered)"));
    }

    public static int getRunningCount() {
        synchronized (running) {
            return running.size();
        }
    }
}
