package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.ServerInfo;

public interface INFSServerSocket {
    /**
     * Set open server info.
     *
     * @param info the server info. see {@link com.lenovo.nfsserver.ServerInfo}
     */
    void setServerInfo(ServerInfo info);

    /**
     * Open server by server's address、port.
     * @param address  - server address to open.
     * @param port - server's port to listen.
     * @param callback callback. see {@link com.lenovo.nfsserver.IServerCallback}
     */
    void open(String address, int port, IServerCallback callback, String fp, int version, int deviceType, long mNfsDependency, boolean mEncrypt);

    /**
     * Get server's listen port.
     *
     * @return server's listen port.
     */
    int getPort();

    /**
     * Run the server.
     */
    void run(IServerCallback callback);

    /**
     * Close server.
     */
    void close();
}
