/*
 * Builds an NFS call that removes several files in one request, naming them in a JSON text instead
 * of by handles.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

public class NfsRemoveFilesRequest extends NfsRequestBase {
    /**
     * @param pathJsons JSON text describing the paths to be removed.
     */
    public NfsRemoveFilesRequest(
            String pathJsons,
            Credential credential,
            int nfsVersion
    ) throws FileNotFoundException {
        // NFS program 100003, procedure 27
        super(100003, nfsVersion, 27,
                credential);
        this._pathJsons = pathJsons;
    }

    /**
     * Size passed to reallocBuffer: 0x80000 + 0x400 = 525312.
     */
    private final int REMOVE_FILES_MAX_REQUEST_SIZE  = 0x80000 + 0x400;
    private final String _pathJsons;

    @Override
    public void marshalling(Xdr xdr) {
		// Resizing comes before super.marshalling, so the header and the JSON are both written
		// into the enlarged buffer.
		xdr.reallocBuffer(REMOVE_FILES_MAX_REQUEST_SIZE);
        super.marshalling(xdr);
        xdr.putByteArray(_pathJsons.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Only the common header text is shown; the JSON is left out.
        buffer.append(startToString("NfsRemoveFilesRequest"));
        return buffer.toString();
    }
}
