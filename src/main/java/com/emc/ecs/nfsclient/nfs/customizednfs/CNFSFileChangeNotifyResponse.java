/*
 * Response for file-change notifications, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsFileChangeNotifyResponse;

public class CNFSFileChangeNotifyResponse extends NfsFileChangeNotifyResponse {
    public CNFSFileChangeNotifyResponse() {
        super(CNFS.VERSION);
    }
}
