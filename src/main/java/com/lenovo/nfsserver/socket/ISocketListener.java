/*
 * Callback given a socket, its MultiSocketStream and a group id.
 */
package com.lenovo.nfsserver.socket;

import java.io.IOException;

public interface ISocketListener {
    void socketReceived(INFSSocket socket, MultiSocketStream stream, int groupId) throws SocketEndException, IOException;
}
