/*
 * Reply to the file-change notification, with no payload beyond the status that the base class
 * decodes. toString reports that status.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsFileChangeNotifyResponse extends NfsResponseBase {
    public NfsFileChangeNotifyResponse() {
    }

    public NfsFileChangeNotifyResponse(int len) {
    }

    @Override
    public String toString() {
        return "NfsFileChangeNotifyResponse{status=" + getState() + '}';
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
    }
}
