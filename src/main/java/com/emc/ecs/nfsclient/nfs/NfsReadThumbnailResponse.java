package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsReadThumbnailResponse extends NfsResponseBase {

    public NfsReadThumbnailResponse(int version) {
        super();
    }

    private byte[] _bytes;  // Contains the NFS bytes read from the file.
    private int _bytesRead;

    /**
     * @return A copy of the bytes read, or null if nothing was read.
     * @see #getBytesRead()
     */
    public byte[] getBytes() {
        return _bytes == null ? null : _bytes.clone();
    }

    /**
     * @return The actual number of bytes read from the NFS file system.
     */
    public int getBytesRead() {
        return _bytesRead;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("read-response");
        buffer.append(" ");
        buffer.append("bytes-read");
        buffer.append(":");
        buffer.append(String.valueOf(_bytesRead));
        buffer.append(" ");
        buffer.append("[");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }


    @Override
    public void unmarshalling(Xdr xdr) throws RpcException {
        super.unmarshalling(xdr);

        if (this.stateIsOk()) {

            _bytesRead = xdr.getInt();
            _bytes = new byte[_bytesRead];
            xdr.getBytes(_bytesRead, _bytes, 0);

        }
    }
}
