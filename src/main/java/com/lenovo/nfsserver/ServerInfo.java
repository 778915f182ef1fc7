/*
 * Holds one device's server state: host, share path, fingerprint, service ports, transport type,
 * dependency flags and the sockets that NfsServer opens and closes.
 */
package com.lenovo.nfsserver;

import com.lenovo.nfsserver.smartshare.CategoryCatalogManagement;
import com.lenovo.nfsserver.socket.NFSServerSocket;

/**
 * po class, participate in nfs server instance object for each device
 */
public class ServerInfo {
    /**
     * Sizes nfsServerSockets; index 3 is the data socket, which is used only when nfsDependency
     * has bit 0x10 set.
     */
    public static int SOCKET_COUNT = 4;
    public String localHost;
    public String sharePath;
    public String serverFp;

    public int g_nUID = 0;
    public int g_nGID = 0;

    public int mPortMapPort;
    public int mMountPort;
    public int mNfsPort;
    public int mNfsDataPort = 0;

    public int dt2type = -1;

    public int nfsVersion = 1;
    public long nfsDependency = 0;

    public CategoryCatalogManagement mCategoryManagement;

    public NFSServerSocket[] nfsServerSockets = new NFSServerSocket[SOCKET_COUNT];

    /**
     * These default ports are replaced by startNfsServerSocket with the ports returned by the
     * listener.
     */
    public ServerInfo() {
        mPortMapPort = 1025;
        mMountPort = 1058;
        mNfsPort = 2049;
    }

    @Override
    public String toString() {
        return "mPortMapPort: " + mPortMapPort + ", mMountPort: " + mMountPort + ", mNfsPort: " + mNfsPort +
                ", mNfsDataPort: " + mNfsDataPort +
                "\n sharePath: " + sharePath + ", serverFp: " + serverFp;
    }

}
