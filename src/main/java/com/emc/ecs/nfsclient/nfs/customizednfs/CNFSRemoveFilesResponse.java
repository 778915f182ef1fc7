/*
 * Response for remove-files calls, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsRemoveFilesResponse;

public class CNFSRemoveFilesResponse extends NfsRemoveFilesResponse{
    public CNFSRemoveFilesResponse() {
        super(CNFS.VERSION);
    }
}
