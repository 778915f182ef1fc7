/*
 * Builds a thumbnail read request tagged with CNFS.VERSION; flag, path and credential go unchanged
 * to the base constructor.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsReadThumbnailRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSReadThumbnailRequest extends NfsReadThumbnailRequest {
    public CNFSReadThumbnailRequest(int flag, String path, Credential credential) throws FileNotFoundException {
        super(flag,path,credential, CNFS.VERSION);
    }
}
