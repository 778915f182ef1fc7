/*
 * Decodes a directory entry followed by two optional parts, attributes and then a file handle.
 * Each part is preceded by an XDR boolean that says whether it is present, and an absent part is
 * left null.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsDirectoryPlusEntry extends NfsDirectoryEntry {
    private final NfsGetAttributes _attributes;
    private final byte[] _fileHandle;

    private boolean isError = false;

    public NfsDirectoryPlusEntry(Xdr xdr) {
        super(xdr);
        if (xdr.getBoolean()) {
            this._attributes = new NfsGetAttributes();
            this._attributes.unmarshalling(xdr);
        } else {
            this._attributes = null;
        }
        if (xdr.getBoolean()) {
            this._fileHandle = xdr.getByteArray();
            // The error flag comes from the XDR reader only after the handle is read, and it stays
            // false when no handle follows.
            setError(xdr.isError());
            return;
        }
        this._fileHandle = null;
    }

    public final NfsGetAttributes getAttributes() {
        return this._attributes;
    }

    public final byte[] getFileHandle() {
        return this._fileHandle;
    }

    public boolean isError() {
        return this.isError;
    }

    public void setError(boolean isError) {
        this.isError = isError;
    }
}
