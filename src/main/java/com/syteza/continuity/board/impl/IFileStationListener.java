/*
 * Supplies the local device id through getSelfDeviceId; it is passed to
 * IFileStationR4Listener.setFileStationListener.
 */
package com.syteza.continuity.board.impl;

public interface IFileStationListener {
    String getSelfDeviceId();
}
