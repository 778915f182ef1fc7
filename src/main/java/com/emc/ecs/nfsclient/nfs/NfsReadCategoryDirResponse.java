/*
 * Decodes a list of category directory entries: after the base status, each entry is preceded by
 * an XDR boolean that stays true while more entries follow.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.util.ArrayList;
import java.util.List;

public class NfsReadCategoryDirResponse extends NfsResponseBase {
    public NfsReadCategoryDirResponse(int version, int capability) {
        this(new ArrayList<NfsCategoryDirectoryEntry>(), version, capability);
    }

    /**
     * @param entries list that receives the unmarshalled entries
     */
    public NfsReadCategoryDirResponse(List<NfsCategoryDirectoryEntry> entries, int version, long capability) {
        super();
        // The list is stored, not copied, so entries are appended to the caller's list; the other
        // constructor's int capability widens to long here.
        _entries = entries;
        _nfsVersion = version;
        _nfsCapability = capability;
    }

    List<NfsCategoryDirectoryEntry> _entries;
    private int _nfsVersion;
    private long _nfsCapability;

    public List<NfsCategoryDirectoryEntry> getEntries() {
        return _entries;
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);

        if (this.stateIsOk()) {
            // A false marker ends the loop; with a failed status no entries are read and the list
            // stays as it was passed in.
            while (xdr.getBoolean()) {
                NfsCategoryDirectoryEntry entry = new NfsCategoryDirectoryEntry(_nfsVersion, _nfsCapability, xdr);
                _entries.add(entry);
            }
        }
    }
}
