package com.motorola.mobiledesktop.peer;

/**
 * Stand-in for the PC / tablet peer app (another program, not rebuilt): one service of the stand-in
 * peer. StandInPeer hands each text message the phone sends on the service id a channel is
 * registered under to that channel, which answers through the peer from what it was sent.
 */
public interface PeerChannel {
    void onMessage(StandInPeer peer, String message);
}
