/*
 * Reply to a file-system info call. After the base header, the attribute section is consumed
 * whatever the status. The info body is read only when the status is OK; otherwise getFsInfo
 * returns null.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsFsInfoResponse extends NfsResponseBase {
    private NfsFsInfo _fsInfo;

    public NfsFsInfoResponse(int len) {
    }

    public NfsFsInfo getFsInfo() {
        return this._fsInfo;
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
        unmarshallingAttributes(xdr);
        if (stateIsOk()) {
            this._fsInfo = new NfsFsInfo(xdr);
        }
    }
}
