/*
 * Builds the file-change notification call. It writes the base header, then the path as an XDR
 * string, then the change type as an int.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsFileChangeNotifyRequest extends NfsRequestBase {
    /**
     * These are the change-type codes. The constructor does not check changeType against them, so
     * any int is sent as given.
     */
    public static final int FILE_CHANGE_ADDED = 1;
    public static final int FILE_CHANGE_DELETED = 3;
    public static final int FILE_CHANGE_MODIFIED = 2;
    private static final int NFSPROC3_FILE_CHANGE_NOTIFY = 29;
    private final int _changeType;
    private final String _path;

    public NfsFileChangeNotifyRequest(String path, int changeType, Credential auth, int nfsVersion) {
        super(100003, nfsVersion, NFSPROC3_FILE_CHANGE_NOTIFY, auth);
        this._path = path;
        this._changeType = changeType;
    }

    public int getChangeType() {
        return this._changeType;
    }

    public String getPath() {
        return this._path;
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        // The path goes before the change type, and the receiver must read them in that order.
        xdr.putString(this._path);
        xdr.putInt(this._changeType);
    }

    @Override
    public String toString() {
        // Only the path and the change type are printed, not the header fields held by the base
        // class.
        StringBuilder sb = new StringBuilder();
        sb.append("NfsFileChangeNotifyRequest{");
        sb.append("path='").append(this._path).append('\'');
        sb.append(", changeType=").append(this._changeType);
        sb.append('}');
        return sb.toString();
    }
}
