/*
 * Holds the reply to the create-with-path call. After the base header is decoded, a name string is
 * read only when the status is OK, so on failure the name stays null.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsCreateWithPathResponse extends NfsResponseBase {
    private String name;

    public NfsCreateWithPathResponse(int nfsVersion) {
    }

    public String getName() {
        String str = this.name;
        if (str == null) {
            return null;
        }
        return str;
    }

    @Override
    public String toString() {
        return new StringBuffer("createWithPath-response bytes-read: [").append(super.toString()).append("]").toString();
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
        if (stateIsOk()) {
            // The name string follows the base header directly in the reply.
            this.name = xdr.getString();
        }
    }
}
