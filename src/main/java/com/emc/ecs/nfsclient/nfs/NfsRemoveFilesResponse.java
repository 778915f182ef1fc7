/*
 * Decodes the reply to a multi-file remove: the base status, then, on success only, one XDR string
 * holding a JSON result.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsRemoveFilesResponse extends NfsResponseBase {

    public NfsRemoveFilesResponse(int version) {
        super();
    }

    private String resJson;

    public String getResJson() {
        // Returns null when the status was not OK, because resJson is then never set.
        return resJson == null ? null : resJson;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("RemoveFiles-response");
        buffer.append(" ");
        buffer.append("bytes-read");
        buffer.append(": [");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);
        if (this.stateIsOk()) {
            // Read only after a good status, so nothing past the status is consumed on failure.
            resJson = xdr.getString();
        }
    }
}
