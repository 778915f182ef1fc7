/*
 * Builds a remove-files request tagged with CNFS.VERSION, forwarding the path argument and
 * credential unchanged to the base constructor.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsRemoveFilesRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSRemoveFilesRequest extends NfsRemoveFilesRequest {
    public CNFSRemoveFilesRequest(String path, Credential credential) throws FileNotFoundException {
        super(path, credential, CNFS.VERSION);
    }
}
