/*
 * Builds a create-by-path request whose version is always CNFS.VERSION, so callers supply only the
 * path and credential.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsCreateWithPathRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSCreateWithPathRequest extends NfsCreateWithPathRequest {
    public CNFSCreateWithPathRequest(String path, Credential credential) throws FileNotFoundException {
        super(path, credential, CNFS.VERSION);
    }
}
