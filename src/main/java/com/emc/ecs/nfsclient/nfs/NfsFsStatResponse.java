/*
 * Reply to a file-system stat call. After the base header, the attribute section is consumed
 * whatever the status. The stat body is read only when the status is OK; otherwise getFsStat
 * returns null.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsFsStatResponse extends NfsResponseBase {
    private NfsFsStat _fsStat;

    public NfsFsStatResponse(int len) {
    }

    public NfsFsStat getFsStat() {
        return this._fsStat;
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
        unmarshallingAttributes(xdr);
        if (stateIsOk()) {
            this._fsStat = new NfsFsStat(xdr);
        }
    }
}
