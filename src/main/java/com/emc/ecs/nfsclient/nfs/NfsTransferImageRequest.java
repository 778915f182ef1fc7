/*
 * Builds an NFS program call for procedure 28 that carries a transfer type and a path. The base
 * class writes the common call header first, then the two arguments are appended in a fixed order
 * that the server's decoder must match.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

public class NfsTransferImageRequest extends NfsRequestBase
{
    private final int _transferType;
    private final String _path;

    public NfsTransferImageRequest(int transferType, String path, Credential credential, int xid) throws FileNotFoundException
    {
        // NFS program number 100003, procedure 28
        super(100003, xid, 28, credential);

        _transferType = transferType;
        _path = path;
    }

    @Override
    public void marshalling(Xdr xdr)
    {
        super.marshalling(xdr);

        // Written before the path; swapping the two would shift every field the server reads.
        xdr.putUnsignedInt(_transferType);
        // The path is encoded as UTF-8.
        xdr.putByteArray(_path.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        // The path is left out of this text; only the type is shown after the base prefix.
        return startToString("NfsTransferImageRequest").append(" transferType:")
                .append(String.valueOf(_transferType))
                .toString();
    }
}
