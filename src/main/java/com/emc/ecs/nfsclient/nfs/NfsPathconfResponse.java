/*
 * Decodes a reply carrying the status and attributes section, followed only on success by a POSIX
 * attributes record that getPosixAttributes exposes.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsPathconfResponse  extends NfsResponseBase {

    private NfsPosixAttributes _attributes;

    public NfsPathconfResponse(int version) {
        super();
    }

    public NfsPosixAttributes getPosixAttributes() {
        return _attributes;
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
        unmarshallingAttributes(xdr);
        // On a non-OK status the POSIX record is never read, so getPosixAttributes returns null.
        if (this.stateIsOk()) {
            _attributes = new NfsPosixAttributes();
            _attributes.unmarshalling(xdr);
        }
    }
}
