package com.motorola.mobiledesktop;

/**
 * Snapshot of the Wi-Fi P2P events seen during one connect attempt. connectDisplay resets every
 * field to -1 (not seen yet); P2pListener records the latest value of each event, and the
 * repository logs the whole snapshot when the attempt ends.
 */
public final class P2pStatus {
    public int p2pState;
    public int discoveryState;
    public int listenState;
    public int goIntent;
    public int groupCreatedState;
    public int groupRemovedState;
    public int peerJoinedState;
    public int peerLeftState;
    public int groupCreationFailure;
    public int networkState;

    @Override
    public final String toString() {
        return "P2pStatus{p2pState=" + this.p2pState + ", discoveryState=" + this.discoveryState
                + ", listenState=" + this.listenState + ", goIntent=" + this.goIntent
                + ", groupCreatedState=" + this.groupCreatedState + ", groupRemovedState=" + this.groupRemovedState
                + ", peerJoinedState=" + this.peerJoinedState + ", peerLeftState=" + this.peerLeftState
                + ", groupCreationFailure=" + this.groupCreationFailure + ", networkState=" + this.networkState + "}";
    }
}
