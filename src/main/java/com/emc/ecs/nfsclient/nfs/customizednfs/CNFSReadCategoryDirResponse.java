/*
 * Wraps a category directory read response; it forwards entries, categoryId and cookie unchanged
 * and, unlike its siblings, sets no CNFS.VERSION.
 */
package com.emc.ecs.nfsclient.nfs.customizednfs;

import com.emc.ecs.nfsclient.nfs.NfsCategoryDirectoryEntry;
import com.emc.ecs.nfsclient.nfs.NfsReadCategoryDirResponse;

import java.util.List;

public class CNFSReadCategoryDirResponse extends NfsReadCategoryDirResponse {
    public CNFSReadCategoryDirResponse(List<NfsCategoryDirectoryEntry> entries, int categoryId, long cookie) {
        super(entries, categoryId, cookie);
    }
}
