/*
 * Builds a category directory read request from a file handle, tagged with CNFS.VERSION.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsReadCategoryDirRequest;
import com.emc.ecs.nfsclient.rpc.Credential;

import java.io.FileNotFoundException;

public class CNFSReadCategoryDirRequest extends NfsReadCategoryDirRequest{
    /**
     * Takes categoryId before limit but hands them to the base constructor as limit, then
     * categoryId.
     */
    public CNFSReadCategoryDirRequest(byte[] handle, int cookie, int categoryId, int limit, Credential credential) throws FileNotFoundException {
        super(handle, cookie, limit, categoryId, credential, CNFS.VERSION);
    }
}
