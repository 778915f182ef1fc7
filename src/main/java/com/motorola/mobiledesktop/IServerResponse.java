package com.motorola.mobiledesktop;

/**
 * Callbacks of the native RDP server (android-server) to its host, set with
 * RdpServerManager.setServerResponse: the client's session events, the first desktop size, audio,
 * input and the check of an incoming client's address.
 */
public interface IServerResponse {
    RdpResolution getInitialResolution(int width, int height);

    void playReceiveAudio(byte[] data, int length);

    void onAudioOutputActivated();

    void onAudioDelay(int delayMs);

    void onClientConnected(long client);

    void onClientDisconnected(long client);

    void onExceptionDisconnection(String clientIp, int errorCode);

    void onClientSuspend(String pwd);

    void onClientResume(String pwd);

    void onChannelConnected(String clientChannel);

    void onChannelDisconnected(String clientChannel);

    void onClientActivated();

    void onRemoteSurfaceReady();

    void onClientRejected(String clientIp);

    void onServerListening(String[] ips);

    boolean validateIncomingIp(String clientIp);

    void onKeyboardEvent(int keyCode, boolean isPressed, int keyFlags);

    void onMouseEvent(int mouseAction, int x, int y);

    void onFrameGaps(int frameGaps, int extra1, int extra2, int extra3);
}
