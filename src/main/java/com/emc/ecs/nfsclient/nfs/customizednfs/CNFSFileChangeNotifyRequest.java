/*
 * Builds a file-change notification request tagged with CNFS.VERSION; path, action code and
 * credential go unchanged to the base constructor.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsFileChangeNotifyRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

public class CNFSFileChangeNotifyRequest extends NfsFileChangeNotifyRequest {
    public CNFSFileChangeNotifyRequest(String path, int action, Credential credential) {
        super(path, action, credential, CNFS.VERSION);
    }
}
