package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;

public class NfsRemoveRequest extends NfsRequestBase {
    private final String _name;

    /**
     * @param handle Handle of the directory in which the file is to be removed.
     * @param name   Name of the file to be removed.
     */
    public NfsRemoveRequest(
            byte[] handle,
            String name,
            Credential credential,
            int nfsVersion
    )
            throws FileNotFoundException {
        // NFS program 100003, REMOVE procedure 12
        super(100003, nfsVersion, 12,
                credential, handle);
        this._name = RpcRequest.trimFileName(name);
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        xdr.putString(_name);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(startToString("NfsRemoveFileRequest"));
        buffer.append(" ");
        buffer.append("name");
        buffer.append(this._name);
        return buffer.toString();
    }
}
