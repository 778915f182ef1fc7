package com.motorola.mobiledesktop;

/**
 * One file received from a peer in a download request; the request maps of FileExServiceHelper
 * and ReadyForAssistService hold these per request id.
 */
public final class ReceivedFileInfo {
    /**
     * Where the received file was saved.
     */
    public String path;
}
