package com.lenovo.nfsserver;

/**
 * What a {@link Message} from the NFS server to its {@link IServerCallback} tells.
 */
public enum MessageType {
    /** A client connected; the payload holds the connection's JSON. */
    CLIENT_CONNECT,
    /** A client's connection ended; the payload holds the connection's JSON. */
    CLIENT_DISCONNECT,
    /** A shared file changed; the payload holds the event and the path as JSON. */
    CONTENT_EVENT
}
