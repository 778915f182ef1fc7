/*
 * Checks a decoded NFS reply: an authentication rejection makes the request switch to a privileged
 * port, and a non-OK state becomes an exception.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RejectStatus;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.RpcResponseHandler;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class NfsResponseHandler<T extends NfsResponseBase> extends RpcResponseHandler<T> {
  @Override
  public void checkResponse(RpcRequest request) throws IOException {
    if (getResponse().getRejectStatus() == RejectStatus.AUTH_ERROR.getValue()) {
      request.setUsePrivilegedPort(true);
    }
    // NOENT raises FileNotFoundException, the two thumbnail states return without error, and any
    // other non-OK state becomes an NfsException that carries the status name.
    if (getResponse().getState() != NfsStatus.NFS3_OK.getValue()) {
       int state = getResponse().getState();
       // Thumbnail statuses are not treated as errors
       if (state == NfsStatus.NFS3ERR_NOENT.getValue()) {
       		throw new FileNotFoundException(request.getErrorMessage());
       } else if (state == NfsStatus.NFS3ERR_THUMBNAIL_CONFLICT.getValue()
       		|| state ==  NfsStatus.NFS3ERR_THUMBNAIL.getValue()) {
       		return;
       }
    
       NfsStatus status = NfsStatus.fromValue(state);
       throw new NfsException(status, request.getErrorMessage() + " error code:"+ status.toString());
    }
  }
}
