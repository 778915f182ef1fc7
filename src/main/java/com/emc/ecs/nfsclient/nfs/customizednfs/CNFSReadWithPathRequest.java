/*
 * Builds a read-by-path request tagged with CNFS.VERSION; offset, count, path and credential go to
 * the base constructor in that order.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsReadWithPathRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSReadWithPathRequest extends NfsReadWithPathRequest {
    public CNFSReadWithPathRequest(long offset, int count, String path, Credential credential) throws FileNotFoundException {
        super(offset, count, path,credential, CNFS.VERSION);
    }
}
