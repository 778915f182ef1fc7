package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

public class NfsGetAttrWithPathRequest extends NfsRequestBase {
    private final String _path;

    public NfsGetAttrWithPathRequest(String path, Credential auth, int nfsVersion) throws FileNotFoundException {
        // Program 100003, procedure 24.
        super(100003, nfsVersion, 24, auth);
        this._path = path;
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        // The path goes out as a raw byte array in UTF-8, not as an XDR
        // string.
        xdr.putByteArray(this._path.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return super.startToString("NfsGetAttrWithPathRequest").toString();
    }
}
