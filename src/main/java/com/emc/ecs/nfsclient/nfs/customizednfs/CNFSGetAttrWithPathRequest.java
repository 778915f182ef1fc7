/*
 * Builds a get-attributes-by-path request tagged with CNFS.VERSION, forwarding path and credential
 * unchanged to the base constructor.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsGetAttrWithPathRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSGetAttrWithPathRequest extends NfsGetAttrWithPathRequest {
    public CNFSGetAttrWithPathRequest(String path, Credential credential) throws FileNotFoundException {
        super(path, credential, CNFS.VERSION);
    }
}
