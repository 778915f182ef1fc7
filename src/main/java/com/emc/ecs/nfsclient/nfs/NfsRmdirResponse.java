/*
 * Decodes a remove-directory reply and keeps the parent directory's WCC data.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

public class NfsRmdirResponse extends NfsResponseBase {

	public NfsRmdirResponse(int version) {
		super();
	}

	private NfsWccData _directoryWccData = new NfsWccData();


	public NfsWccData getDirectoryWccData() {
		return _directoryWccData;
	}


	@Override
	public void unmarshalling(Xdr xdr) throws RpcException {
		super.unmarshalling(xdr);
		// Parsed whatever the status, replacing the empty default, so the getter never returns
		// null.
		this._directoryWccData = new NfsWccData(xdr);

	}
}
