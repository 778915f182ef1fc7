/*
 * Parses the reply to a set-attributes call: the base class reads the common reply fields first,
 * then the object's weak cache consistency data is read from the same stream.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsSetAttrResponse extends NfsResponseBase
{
    /**
     * Starts as an empty instance, so the getter returns non-null even before unmarshalling.
     */
    private NfsWccData _objectWccData = new NfsWccData();

    public NfsSetAttrResponse(int xid)
    {
        super();
    }

    public NfsWccData getObjectWccData()
    {
        return _objectWccData;
    }

    @Override
    public void unmarshalling(Xdr xdr) throws RpcException
    {
        super.unmarshalling(xdr);

        // Must follow super.unmarshalling, because the XDR stream is read in order and the wcc
        // data comes after the base fields.
        _objectWccData = new NfsWccData(xdr);
    }
}
