/*
 * Builds an NFS call that names a file by its full path instead of a handle and asks for its
 * thumbnail at a given quality.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

public class NfsReadThumbnailRequest extends NfsRequestBase {
    private final int _quality;
    private final String _path;

    /**
     * @param fullPath Pathname of the file whose thumbnail is read.
     */
    public NfsReadThumbnailRequest(
            int quality,
            String fullPath,
            Credential credential,
            int nfsVersion
    )
            throws FileNotFoundException {
        // NFS program 100003, procedure 22
        super(100003, nfsVersion, 22,
                credential);
        this._quality = quality;
        this._path = fullPath;
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        // Quality goes before the path, and the path is sent as UTF-8 bytes, so its wire length is
        // a byte count: "/a/é" is 5 bytes but 4 characters.
        xdr.putUnsignedInt(_quality);
        xdr.putByteArray(_path.getBytes(StandardCharsets.UTF_8));

    }

    @Override
    public String toString() {
        // The text form shows only quality; the path is left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append(startToString("NfsReadRequest"));
        buffer.append(" ");
        buffer.append("quality");
        buffer.append(":");
        buffer.append(String.valueOf(_quality));
        return buffer.toString();
    }
}
