/*
 * Builds an NFS call that deletes a named subdirectory of the directory given by handle; the base
 * class writes the header and handle, then the name follows as an XDR string.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;

public class NfsRmdirRequest extends NfsRequestBase {
  private final String _name;

  /**
   * @param handle Handle of the parent directory.
   * @param name   Name of the directory to be deleted.
   */
  public NfsRmdirRequest(byte[]       handle,
                          String       name,
                          Credential   credential,
                          int          nfsVersion
                          )
      throws FileNotFoundException {
    // NFS program 100003, RMDIR procedure 13
    super(100003, nfsVersion, 13, 
          credential, handle);
    // The name is trimmed once here, so marshalling and toString both use the trimmed form.
    this._name = RpcRequest.trimFileName(name);
  }

  @Override
  public void marshalling(Xdr xdr) {
    super.marshalling(xdr);
    xdr.putString(this._name);
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append( startToString( "NfsRmdirRequest" ) );
    buffer.append(" ");
    buffer.append( "name" );
    // No separator is placed between the label and the name.
    buffer.append( this._name );
    return buffer.toString();
  }
}
