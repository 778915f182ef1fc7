package com.emc.ecs.nfsclient.nfs;

/**
 * Reply to the vendor GETATTR-with-path call (procedure 24): the server answers it exactly like
 * GETATTR (status, then the fattr3 of the file when the status is NFS3_OK), so it is read as an
 * NfsGetAttrResponse.
 */
public class NfsGetAttrWithPathResponse extends NfsGetAttrResponse {

    public NfsGetAttrWithPathResponse(int nfsVersion) {
        super(nfsVersion);
    }
}
