/*
 * Builds an NFS read call that names the file by its full path instead of a handle and asks for
 * count bytes starting at a 64-bit offset.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

public class NfsReadWithPathRequest extends NfsRequestBase {
    private final long _offset;
    private final int _count;
    private final String _path;
    /**
     * @param count    Number of bytes to read.
     * @param fullPath Pathname of the file to read.
     */
    public NfsReadWithPathRequest(
            long offset,
            int count,
            String fullPath,
            Credential credential,
            int nfsVersion
    )
            throws FileNotFoundException {
        // NFS program 100003, procedure 25
        super(100003, nfsVersion, 25,
                credential);
        // Offset is a long, so positions beyond the 2 GiB int limit can be requested; count stays
        // an int.
        this._offset = offset;
        this._count = count;
        this._path = fullPath;
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        // Wire order is offset as an XDR hyper, then count as an unsigned int, then the UTF-8 path
        // bytes; offset 4096 with count 8192 gives 8 bytes for 4096, then 4 bytes for 8192.
        xdr.putLong(_offset);
        xdr.putUnsignedInt(_count);
        byte[] pathBytes = this._path.getBytes(StandardCharsets.UTF_8);
        xdr.putByteArray(pathBytes);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(startToString("NfsReadWithPathRequest"));
        buffer.append(" ");
        buffer.append("_offset");
        buffer.append(":");
        buffer.append(String.valueOf(_offset));
        buffer.append(" ");
        buffer.append("_count");
        buffer.append(":");
        buffer.append(String.valueOf(_count));
        return buffer.toString();
    }
}
