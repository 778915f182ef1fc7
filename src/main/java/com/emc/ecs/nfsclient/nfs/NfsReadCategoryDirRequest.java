/*
 * Builds an NFS call against a directory handle that asks for a window of entries in one category;
 * the base class writes the call header and handle, and three integers follow.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;

public class NfsReadCategoryDirRequest extends NfsRequestBase {
    private final int _offset;
    private final int _limit;
    private final int _category;


    public NfsReadCategoryDirRequest(byte[] handle, int offset, int limit, int category, Credential credential,
                                     int nfsVersion
    )
            throws FileNotFoundException {
        // NFS program 100003, procedure 23
        super(100003, nfsVersion, 23,
                credential, handle);
        _offset = offset;
        _limit = limit;
        _category = category;
    }

    @Override
    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        // The order of these three lines is the wire order, so swapping any two changes which
        // value lands in which slot.
        xdr.putInt(_offset);
        xdr.putInt(_limit);
        xdr.putInt(_category);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(startToString("NfsReadCategoryDirRequest"))
                .append(" offset: ").append(this._offset)
                .append(" limit: ").append(this._limit)
                .append(" category: ").append(this._category);
        return buffer.toString();
    }
}
