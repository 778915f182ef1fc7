/*
 * Response for image transfer calls, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsTransferImageResponse;

public class CNFSTransferImageResponse extends NfsTransferImageResponse {
    public CNFSTransferImageResponse() {
        super(CNFS.VERSION);
    }
}
