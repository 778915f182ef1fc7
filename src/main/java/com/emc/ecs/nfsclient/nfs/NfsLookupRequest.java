/*
 * Builds a lookup call against a directory handle. The base header carries the handle and
 * procedure 3, and the trimmed name follows it as an XDR string.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;

public class NfsLookupRequest extends NfsRequestBase {
    private final String _name;

    public NfsLookupRequest(byte[] dir, String name,Credential auth, int nfsVersion) throws FileNotFoundException {
        super(100003, nfsVersion, 3, auth, dir);
        // The name is trimmed once here, so the value sent on the wire and the value shown by
        // toString are both the trimmed form.
        this._name = RpcRequest.trimFileName(name);
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        xdr.putString(this._name);
    }

    @Override
    public String toString() {
        return super.startToString("NfsLookupRequest").append(" name:").append(this._name).toString();
    }
}
