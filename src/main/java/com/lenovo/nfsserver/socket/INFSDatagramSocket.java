/*
 * Contract for a datagram server: set server info, open a port, report it, close.
 */
package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.ServerInfo;

public interface INFSDatagramSocket {
	void setServerInfo(ServerInfo listener);
	boolean open(int port, int poll);
	void close();
	int getPort();
}
