/*
 * Response for read-by-path calls, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsReadWithPathResponse;

public class CNFSReadWithPathResponse extends NfsReadWithPathResponse {
    public CNFSReadWithPathResponse() {
        super(CNFS.VERSION);
    }
}
