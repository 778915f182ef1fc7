package com.motorola.mobiledesktop;

/**
 * Receives the wireless-webcam host's reports (WebcamManager.mCommandSink): onEvent with a
 * WebcamManager.MESSAGE_NAMES index, the stream port and the last command JSON, sendMessage with
 * an error code (0 camera launch failed, 7 MESSAGE_SERVER_ERROR) and its text. WebcamEventListener
 * forwards them to WebcamServiceHelper; DataSourceAdapter kind 4 is the no-op default.
 */
public interface CommandSink {
    void onEvent(int message, int port, String command);

    void sendMessage(int code, String message);
}
