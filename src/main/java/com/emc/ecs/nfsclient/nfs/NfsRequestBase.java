package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Base of the NFS requests: the RPC call header, then the file handle the request works on. The
 * vendor procedures (22-29: thumbnail, category dir, get-attributes/read/create with path, remove
 * files, image transfer, change notify) name their files by path in their own arguments, so they
 * are built without a handle and nothing follows the RPC header here. This tree's copy takes the
 * place of nfs-client's class of the same name, which always writes a handle.
 */
public abstract class NfsRequestBase extends RpcRequest implements NfsRequest {

    private final byte[] _fileHandle;

    public NfsRequestBase(int serviceProgram, int serviceVersion, int serviceProcedure, Credential credential,
            byte[] fileHandle) throws FileNotFoundException {
        super(serviceProgram, serviceVersion, serviceProcedure, credential);
        _fileHandle = cloneFileHandle(fileHandle);
    }

    /** A request without a file handle (the path-based vendor procedures). */
    public NfsRequestBase(int serviceProgram, int serviceVersion, int serviceProcedure, Credential credential) {
        super(serviceProgram, serviceVersion, serviceProcedure, credential);
        _fileHandle = null;
    }

    public final String getErrorMessage() {
        return "Error in " + toString();
    }

    public final byte[] getFileHandle() {
        return _fileHandle;
    }

    public final byte[] getIpKey() {
        return getFileHandle();
    }

    public void marshalling(Xdr xdr) {
        super.marshalling(xdr);
        if (_fileHandle != null) {
            xdr.putByteArray(_fileHandle);
        }
    }

    protected final StringBuilder startToString(String requestLabel) {
        return super.startToString(requestLabel).append(" fileHandle:").append(Arrays.toString(_fileHandle));
    }
}
