/*
 * Response for create-by-path calls, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsCreateWithPathResponse;

public class CNFSCreateWithPathResponse extends NfsCreateWithPathResponse {
    public CNFSCreateWithPathResponse() {
        super(CNFS.VERSION);
    }
}
