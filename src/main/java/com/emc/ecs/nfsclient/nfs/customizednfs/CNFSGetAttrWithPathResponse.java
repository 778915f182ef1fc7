/*
 * Response for get-attributes-by-path calls, fixed to the customized NFS version 3.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsGetAttrWithPathResponse;

public class CNFSGetAttrWithPathResponse extends NfsGetAttrWithPathResponse {
    public CNFSGetAttrWithPathResponse() {
        super(CNFS.VERSION);
    }
}
