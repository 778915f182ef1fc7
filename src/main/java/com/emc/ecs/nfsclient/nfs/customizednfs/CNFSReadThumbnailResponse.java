/*
 * Response for thumbnail reads, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsReadThumbnailResponse;

public class CNFSReadThumbnailResponse extends NfsReadThumbnailResponse {
    public CNFSReadThumbnailResponse() {
        super(CNFS.VERSION);
    }
}
