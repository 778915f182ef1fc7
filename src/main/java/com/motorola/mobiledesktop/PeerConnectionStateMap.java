/*
 * Fills two tables once at class load. Each slot is indexed by an enum constant's ordinal and
 * holds a small case number, and any state not listed keeps 0.
 */
package com.motorola.mobiledesktop;

import org.webrtc.PeerConnection;

// Ordinal lookup tables for switches over PeerConnection state enums.
public abstract class PeerConnectionStateMap {
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$PeerConnectionState;

    static {
        int[] iceStates = new int[PeerConnection.IceConnectionState.values().length];
        // Each lookup is guarded so a constant missing from the runtime enum leaves its slot at 0
        // instead of failing class initialization.
        try {
            iceStates[PeerConnection.IceConnectionState.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            iceStates[PeerConnection.IceConnectionState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            iceStates[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            iceStates[PeerConnection.IceConnectionState.CLOSED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            iceStates[PeerConnection.IceConnectionState.COMPLETED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        // ICE states map DISCONNECTED to 1, FAILED to 2, CONNECTED to 3, CLOSED to 4 and COMPLETED
        // to 5; a state such as CHECKING reads 0.
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = iceStates;
        int[] peerStates = new int[PeerConnection.PeerConnectionState.values().length];
        try {
            peerStates[PeerConnection.PeerConnectionState.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            peerStates[PeerConnection.PeerConnectionState.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Only DISCONNECTED and CONNECTED get case numbers, 1 and 2, in the peer connection table.
        $SwitchMap$org$webrtc$PeerConnection$PeerConnectionState = peerStates;
    }
}
