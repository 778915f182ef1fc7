/*
 * Parses the reply to the transfer-image call, reading a result path only when the base class
 * reports a successful status.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsTransferImageResponse extends NfsResponseBase {
    /**
     * Stays null when the reply status is not OK.
     */
    private String resPath = null;

    public NfsTransferImageResponse(int xid)
    {
        super();
    }

    public String getResPath() {
        return resPath;
    }

    @Override
    public String toString() {
        return new StringBuffer("NfsTransferImageResponse resPath:")
                .append(resPath)
                .append(" [")
                .append(super.toString())
                .append("]")
                .toString();
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException
    {
        super.unmarshalling(xdr);

        // On failure no path follows in the stream, so reading a string here would consume bytes
        // that are not there.
        if (stateIsOk()) {
            resPath = xdr.getString();
        }
    }
}
