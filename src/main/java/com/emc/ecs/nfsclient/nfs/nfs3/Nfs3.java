package com.emc.ecs.nfsclient.nfs.nfs3;

import com.emc.ecs.nfsclient.mount.MountException;
import com.emc.ecs.nfsclient.mount.MountRequest;
import com.emc.ecs.nfsclient.mount.MountResponse;
import com.emc.ecs.nfsclient.mount.MountStatus;
import com.emc.ecs.nfsclient.network.NetMgr;
import com.emc.ecs.nfsclient.nfs.*;
import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.emc.ecs.nfsclient.rpc.Credential;
import com.emc.ecs.nfsclient.rpc.CredentialUnix;
import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcRequest;
import com.emc.ecs.nfsclient.rpc.RpcResponse;
import com.emc.ecs.nfsclient.rpc.RpcResponseHandler;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;

import javax.net.ssl.SSLContext;

/**
 * NFS version 3 client of one exported folder ("server:/path"), over the tree's Connection (the P2P
 * data tunnel socket) through NetMgr. The tree's copy of nfs-client's Nfs3: besides the standard
 * procedures it carries what the peer told in the handshake (dt2 socket type, the peer's NFS-API
 * version and capability bits, the device id whose certificate the tunnel uses), and the path and
 * port it was made from, which the mount list shows.
 */
public class Nfs3 implements Nfs<Nfs3File> {

    public static final int VERSION = 3;
    /** Seconds one call waits for its reply. */
    public static final int NFS_TIMEOUT = 30;
    public static final int MAXIMUM_NFS_REQUEST_SIZE = 1024 * 1024 + 4096;
    private static final int MOUNT_PROTOCOL_VERSION = 3;
    private static final int RETRY_WAIT_MILLIS = 1000;

    private final String _server;
    private final int _port;
    private final String _exportedPath;
    /** The "server:/path" this client was made with, and its port, as given. */
    private final String _absolutePath;
    private final int ori_port;
    private final int _maximumRetries;
    private Credential _credential;
    private byte[] _rootFileHandle;

    private final String _deviceId;
    private final int _dt2Type;
    private final SSLContext _sslContext;
    private final int nfsVersion;
    private final long nfsCapability;

    public Nfs3(String url, int port, Credential credential, int maximumRetries) throws IOException {
        this(url, port, credential, maximumRetries, null, -1, null, 1, 0);
    }

    /**
     * Mounts url ("server:/exported/path") on port (the peer serves portmap, mount and nfs on each of
     * its ports) and keeps the root file handle.
     */
    public Nfs3(String url, int port, Credential credential, int maximumRetries, String deviceId, int dt2Type,
                SSLContext sslContext, int nfsVersion, long nfsCapability) throws IOException {
        int colon = url == null ? -1 : url.indexOf(':');
        if (colon <= 0 || colon == url.length() - 1) {
            throw new IllegalArgumentException("url must be server:/path, was " + url);
        }
        _absolutePath = url;
        _server = url.substring(0, colon);
        _exportedPath = url.substring(colon + 1);
        _port = port;
        ori_port = port;
        _credential = credential == null ? new CredentialUnix(0, 0, null) : credential;
        _maximumRetries = Math.max(1, maximumRetries);
        _deviceId = deviceId;
        _dt2Type = dt2Type;
        _sslContext = sslContext;
        this.nfsVersion = nfsVersion;
        this.nfsCapability = nfsCapability;
        _rootFileHandle = mount();
    }

    /** MNT on the mount program; the connection it used is dropped afterwards (the peer may close it). */
    private byte[] mount() throws IOException {
        MountRequest request = new MountRequest(MOUNT_PROTOCOL_VERSION, _exportedPath, _credential);
        MountResponse response = new MountResponse(MOUNT_PROTOCOL_VERSION);
        try {
            RpcException last = null;
            for (int i = 0; i < _maximumRetries; i++) {
                try {
                    Xdr xdr = new Xdr(MAXIMUM_NFS_REQUEST_SIZE);
                    request.marshalling(xdr);
                    response.unmarshalling(send(xdr, request.isUsePrivilegedPort()));
                    last = null;
                    break;
                } catch (RpcException e) {
                    last = e;
                    NetMgr.getInstance().dropConnection(InetSocketAddress.createUnresolved(_server, _port));
                    sleepBeforeRetry();
                }
            }
            if (last != null) {
                throw last;
            }
        } finally {
            NetMgr.getInstance().dropConnection(InetSocketAddress.createUnresolved(_server, _port));
        }
        if (response.getMountStatus() != MountStatus.MNT3_OK.getValue()) {
            throw new MountException(MountStatus.fromValue(response.getMountStatus()), request.getErrorMessage());
        }
        return response.getRootFileHandle();
    }

    private Xdr send(Xdr request, boolean usePrivilegedPort) throws RpcException {
        return NetMgr.getInstance().sendAndWait(_server, _port, usePrivilegedPort, request, NFS_TIMEOUT,
                _dt2Type, _deviceId, _sslContext);
    }

    private void sleepBeforeRetry() {
        try {
            Thread.sleep(RETRY_WAIT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One call, its reply unmarshalled into response; RPC-level errors are thrown. */
    public void callRpcNaked(RpcRequest request, RpcResponse response) throws IOException {
        Xdr xdr = new Xdr(MAXIMUM_NFS_REQUEST_SIZE);
        request.marshalling(xdr);
        response.unmarshalling(send(xdr, request.isUsePrivilegedPort()));
    }

    /**
     * One call, retried on RPC errors up to the retry count; the handler checks the NFS status
     * (an error status is thrown as NfsException, a missing file as FileNotFoundException).
     */
    public <T extends RpcResponse> void callRpcWrapped(RpcRequest request, RpcResponseHandler<T> responseHandler)
            throws IOException {
        for (int i = 0; ; i++) {
            try {
                callRpcNaked(request, responseHandler.getNewResponse());
                break;
            } catch (RpcException e) {
                if (i + 1 >= _maximumRetries) {
                    throw new NfsException(NfsStatus.NFS3ERR_IO, "rpc error: " + e.getMessage(), e);
                }
                if (RpcStatus.NETWORK_ERROR.equals(e.getStatus())) {
                    NetMgr.getInstance().dropConnection(InetSocketAddress.createUnresolved(_server, _port));
                }
                sleepBeforeRetry();
            }
        }
        responseHandler.checkResponse(request);
    }

    /** Closes the connection to the peer. */
    public void shutdown() {
        NetMgr.getInstance().dropConnection(InetSocketAddress.createUnresolved(_server, _port));
    }

    public int getDt2Type() {
        return _dt2Type;
    }

    public int getNfsVersion() {
        return nfsVersion;
    }

    public long getNfsCapability() {
        return nfsCapability;
    }

    public String getDeviceId() {
        return _deviceId;
    }

    public String get_absolutePath() {
        return _absolutePath;
    }

    public int getOri_port() {
        return ori_port;
    }

    public void disableSudo() throws IOException {
        _credential = new CredentialUnix(0, 0, null);
    }

    public void enableSudo(int uid, int gid) {
        _credential = new CredentialUnix(uid, gid, null);
    }

    public Credential getCredential() {
        return _credential;
    }

    public String getExportedPath() {
        return _exportedPath;
    }

    public byte[] getRootFileHandle() {
        return _rootFileHandle;
    }

    public int getPort() {
        return _port;
    }

    public String getServer() {
        return _server;
    }

    public Nfs3File newFile(String path) throws IOException {
        return new Nfs3File(this, path);
    }

    public Xdr nullCall() throws IOException {
        Xdr xdr = new Xdr(MAXIMUM_NFS_REQUEST_SIZE);
        new NullRequest(_credential).marshalling(xdr);
        return send(xdr, false);
    }

    /** NFSPROC3_NULL: the call header only. */
    private static class NullRequest extends RpcRequest {
        NullRequest(Credential credential) {
            super(RPC_PROGRAM, VERSION, NFSPROC3_NULL, credential);
        }

        public String getErrorMessage() {
            return "Error in null call";
        }
    }

    public Nfs3ReadRequest makeReadRequest(byte[] fileHandle, long offset, int size) throws FileNotFoundException {
        return new Nfs3ReadRequest(fileHandle, offset, size, _credential);
    }

    public Nfs3ReadResponse getRead(NfsReadRequest request, byte[] bytes, int position) throws IOException {
        Nfs3ReadResponse response = new Nfs3ReadResponse(bytes, position);
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3ReadResponse wrapped_getRead(NfsReadRequest request, final byte[] bytes, final int position)
            throws IOException {
        NfsResponseHandler<Nfs3ReadResponse> responseHandler = new NfsResponseHandler<Nfs3ReadResponse>() {
            public Nfs3ReadResponse makeNewResponse() {
                return new Nfs3ReadResponse(bytes, position);
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    /** WRITE that fails when the server's write verifier is not the one expected. */
    public Nfs3WriteResponse wrapped_sendWrite(NfsWriteRequest request, Long verifier) throws IOException {
        Nfs3WriteResponse response = wrapped_sendWrite(request);
        if (verifier != null && response.getVerf() != verifier.longValue()) {
            throw new NfsException(NfsStatus.NFS3ERR_IO, "write verifier changed in " + request);
        }
        return response;
    }

    public Nfs3ReaddirResponse wrapped_getReaddir(NfsReaddirRequest request, final List<NfsDirectoryEntry> entries)
            throws IOException {
        NfsResponseHandler<Nfs3ReaddirResponse> responseHandler = new NfsResponseHandler<Nfs3ReaddirResponse>() {
            public Nfs3ReaddirResponse makeNewResponse() {
                return new Nfs3ReaddirResponse(entries);
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3ReaddirplusResponse wrapped_getReaddirplus(NfsReaddirplusRequest request,
            final List<NfsDirectoryPlusEntry> entries) throws IOException {
        NfsResponseHandler<Nfs3ReaddirplusResponse> responseHandler = new NfsResponseHandler<Nfs3ReaddirplusResponse>() {
            public Nfs3ReaddirplusResponse makeNewResponse() {
                return new Nfs3ReaddirplusResponse(entries);
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3FsStatRequest makeFsStatRequest() throws FileNotFoundException {
        return makeFsStatRequest(_rootFileHandle);
    }

    public NfsFsStat getNfsFsStat() throws IOException {
        return wrapped_getFsStat(makeFsStatRequest()).getFsStat();
    }

    public Nfs3FsInfoRequest makeFsInfoRequest() throws FileNotFoundException {
        return makeFsInfoRequest(_rootFileHandle);
    }

    public NfsFsInfo getNfsFsInfo() throws IOException {
        return wrapped_getFsInfo(makeFsInfoRequest()).getFsInfo();
    }

    public Nfs3GetAttrRequest makeGetAttrRequest(byte[] fileHandle) throws FileNotFoundException {
        return new Nfs3GetAttrRequest(fileHandle, _credential);
    }

    public Nfs3GetAttrResponse getAttr(NfsGetAttrRequest request) throws IOException {
        Nfs3GetAttrResponse response = new Nfs3GetAttrResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3GetAttrResponse wrapped_getAttr(NfsGetAttrRequest request) throws IOException {
        NfsResponseHandler<Nfs3GetAttrResponse> responseHandler = new NfsResponseHandler<Nfs3GetAttrResponse>() {
            public Nfs3GetAttrResponse makeNewResponse() {
                return new Nfs3GetAttrResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3SetAttrRequest makeSetAttrRequest(byte[] fileHandle, NfsSetAttributes attributes, NfsTime guardTime) throws FileNotFoundException {
        return new Nfs3SetAttrRequest(fileHandle, attributes, guardTime, _credential);
    }

    public Nfs3SetAttrResponse setAttr(NfsSetAttrRequest request) throws IOException {
        Nfs3SetAttrResponse response = new Nfs3SetAttrResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3SetAttrResponse wrapped_setAttr(NfsSetAttrRequest request) throws IOException {
        NfsResponseHandler<Nfs3SetAttrResponse> responseHandler = new NfsResponseHandler<Nfs3SetAttrResponse>() {
            public Nfs3SetAttrResponse makeNewResponse() {
                return new Nfs3SetAttrResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3LookupRequest makeLookupRequest(byte[] fileHandle, String name) throws FileNotFoundException {
        return new Nfs3LookupRequest(fileHandle, name, _credential);
    }

    public Nfs3LookupResponse getLookup(NfsLookupRequest request) throws IOException {
        Nfs3LookupResponse response = new Nfs3LookupResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3LookupResponse wrapped_getLookup(NfsLookupRequest request) throws IOException {
        NfsResponseHandler<Nfs3LookupResponse> responseHandler = new NfsResponseHandler<Nfs3LookupResponse>() {
            public Nfs3LookupResponse makeNewResponse() {
                return new Nfs3LookupResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3AccessRequest makeAccessRequest(byte[] fileHandle, long accessToCheck) throws FileNotFoundException {
        return new Nfs3AccessRequest(fileHandle, accessToCheck, _credential);
    }

    public Nfs3AccessResponse getAccess(NfsAccessRequest request) throws IOException {
        Nfs3AccessResponse response = new Nfs3AccessResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3AccessResponse wrapped_getAccess(NfsAccessRequest request) throws IOException {
        NfsResponseHandler<Nfs3AccessResponse> responseHandler = new NfsResponseHandler<Nfs3AccessResponse>() {
            public Nfs3AccessResponse makeNewResponse() {
                return new Nfs3AccessResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3ReadlinkRequest makeReadlinkRequest(byte[] fileHandle) throws FileNotFoundException {
        return new Nfs3ReadlinkRequest(fileHandle, _credential);
    }

    public Nfs3ReadlinkResponse getReadlink(NfsReadlinkRequest request) throws IOException {
        Nfs3ReadlinkResponse response = new Nfs3ReadlinkResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3ReadlinkResponse wrapped_getReadlink(NfsReadlinkRequest request) throws IOException {
        NfsResponseHandler<Nfs3ReadlinkResponse> responseHandler = new NfsResponseHandler<Nfs3ReadlinkResponse>() {
            public Nfs3ReadlinkResponse makeNewResponse() {
                return new Nfs3ReadlinkResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3WriteRequest makeWriteRequest(byte[] fileHandle, long offset, List<ByteBuffer> payload, int syncType) throws FileNotFoundException {
        return new Nfs3WriteRequest(fileHandle, offset, payload, syncType, _credential);
    }

    public Nfs3WriteResponse sendWrite(NfsWriteRequest request) throws IOException {
        Nfs3WriteResponse response = new Nfs3WriteResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3WriteResponse wrapped_sendWrite(NfsWriteRequest request) throws IOException {
        NfsResponseHandler<Nfs3WriteResponse> responseHandler = new NfsResponseHandler<Nfs3WriteResponse>() {
            public Nfs3WriteResponse makeNewResponse() {
                return new Nfs3WriteResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3CreateRequest makeCreateRequest(NfsCreateMode createMode, byte[] parentDirectoryFileHandle, String name, NfsSetAttributes attributes, byte[] verifier) throws FileNotFoundException {
        return new Nfs3CreateRequest(createMode, parentDirectoryFileHandle, name, attributes, verifier, _credential);
    }

    public Nfs3CreateResponse sendCreate(NfsCreateRequest request) throws IOException {
        Nfs3CreateResponse response = new Nfs3CreateResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3CreateResponse wrapped_sendCreate(NfsCreateRequest request) throws IOException {
        NfsResponseHandler<Nfs3CreateResponse> responseHandler = new NfsResponseHandler<Nfs3CreateResponse>() {
            public Nfs3CreateResponse makeNewResponse() {
                return new Nfs3CreateResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3MkdirRequest makeMkdirRequest(byte[] parentDirectoryFileHandle, String name, NfsSetAttributes attributes) throws FileNotFoundException {
        return new Nfs3MkdirRequest(parentDirectoryFileHandle, name, attributes, _credential);
    }

    public Nfs3MkdirResponse sendMkdir(NfsMkdirRequest request) throws IOException {
        Nfs3MkdirResponse response = new Nfs3MkdirResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3MkdirResponse wrapped_sendMkdir(NfsMkdirRequest request) throws IOException {
        NfsResponseHandler<Nfs3MkdirResponse> responseHandler = new NfsResponseHandler<Nfs3MkdirResponse>() {
            public Nfs3MkdirResponse makeNewResponse() {
                return new Nfs3MkdirResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3SymlinkRequest makeSymlinkRequest(String symbolicLinkData, byte[] parentDirectoryFileHandle, String name, NfsSetAttributes attributes) throws FileNotFoundException {
        return new Nfs3SymlinkRequest(symbolicLinkData, parentDirectoryFileHandle, name, attributes, _credential);
    }

    public Nfs3SymlinkResponse sendSymlink(NfsSymlinkRequest request) throws IOException {
        Nfs3SymlinkResponse response = new Nfs3SymlinkResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3SymlinkResponse wrapped_sendSymlink(NfsSymlinkRequest request) throws IOException {
        NfsResponseHandler<Nfs3SymlinkResponse> responseHandler = new NfsResponseHandler<Nfs3SymlinkResponse>() {
            public Nfs3SymlinkResponse makeNewResponse() {
                return new Nfs3SymlinkResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3MknodRequest makeMknodRequest(byte[] parentDirectoryFileHandle, String name, NfsType type, NfsSetAttributes attributes, long[] rdev) throws FileNotFoundException {
        return new Nfs3MknodRequest(parentDirectoryFileHandle, name, type, attributes, rdev, _credential);
    }

    public Nfs3MknodResponse sendMknod(NfsMknodRequest request) throws IOException {
        Nfs3MknodResponse response = new Nfs3MknodResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3MknodResponse wrapped_sendMknod(NfsMknodRequest request) throws IOException {
        NfsResponseHandler<Nfs3MknodResponse> responseHandler = new NfsResponseHandler<Nfs3MknodResponse>() {
            public Nfs3MknodResponse makeNewResponse() {
                return new Nfs3MknodResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3RemoveRequest makeRemoveRequest(byte[] parentDirectoryFileHandle, String name) throws FileNotFoundException {
        return new Nfs3RemoveRequest(parentDirectoryFileHandle, name, _credential);
    }

    public Nfs3RemoveResponse sendRemove(NfsRemoveRequest request) throws IOException {
        Nfs3RemoveResponse response = new Nfs3RemoveResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3RemoveResponse wrapped_sendRemove(NfsRemoveRequest request) throws IOException {
        NfsResponseHandler<Nfs3RemoveResponse> responseHandler = new NfsResponseHandler<Nfs3RemoveResponse>() {
            public Nfs3RemoveResponse makeNewResponse() {
                return new Nfs3RemoveResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3RmdirRequest makeRmdirRequest(byte[] parentDirectoryFileHandle, String name) throws FileNotFoundException {
        return new Nfs3RmdirRequest(parentDirectoryFileHandle, name, _credential);
    }

    public Nfs3RmdirResponse sendRmdir(NfsRmdirRequest request) throws IOException {
        Nfs3RmdirResponse response = new Nfs3RmdirResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3RmdirResponse wrapped_sendRmdir(NfsRmdirRequest request) throws IOException {
        NfsResponseHandler<Nfs3RmdirResponse> responseHandler = new NfsResponseHandler<Nfs3RmdirResponse>() {
            public Nfs3RmdirResponse makeNewResponse() {
                return new Nfs3RmdirResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3RenameRequest makeRenameRequest(byte[] fromDirectoryFileHandle, String fromName, byte[] toDirectoryFileHandle, String toName) throws FileNotFoundException {
        return new Nfs3RenameRequest(fromDirectoryFileHandle, fromName, toDirectoryFileHandle, toName, _credential);
    }

    public Nfs3RenameResponse sendRename(NfsRenameRequest request) throws IOException {
        Nfs3RenameResponse response = new Nfs3RenameResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3RenameResponse wrapped_sendRename(NfsRenameRequest request) throws IOException {
        NfsResponseHandler<Nfs3RenameResponse> responseHandler = new NfsResponseHandler<Nfs3RenameResponse>() {
            public Nfs3RenameResponse makeNewResponse() {
                return new Nfs3RenameResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3LinkRequest makeLinkRequest(byte[] fileHandle, byte[] parentDirectoryFileHandle, String name) throws FileNotFoundException {
        return new Nfs3LinkRequest(fileHandle, parentDirectoryFileHandle, name, _credential);
    }

    public Nfs3LinkResponse sendLink(NfsLinkRequest request) throws IOException {
        Nfs3LinkResponse response = new Nfs3LinkResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3LinkResponse wrapped_sendLink(NfsLinkRequest request) throws IOException {
        NfsResponseHandler<Nfs3LinkResponse> responseHandler = new NfsResponseHandler<Nfs3LinkResponse>() {
            public Nfs3LinkResponse makeNewResponse() {
                return new Nfs3LinkResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3ReaddirRequest makeReaddirRequest(byte[] fileHandle, long cookie, long cookieverf, int count) throws FileNotFoundException {
        return new Nfs3ReaddirRequest(fileHandle, cookie, cookieverf, count, _credential);
    }

    public Nfs3ReaddirResponse getReaddir(NfsReaddirRequest request) throws IOException {
        Nfs3ReaddirResponse response = new Nfs3ReaddirResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3ReaddirResponse wrapped_getReaddir(NfsReaddirRequest request) throws IOException {
        NfsResponseHandler<Nfs3ReaddirResponse> responseHandler = new NfsResponseHandler<Nfs3ReaddirResponse>() {
            public Nfs3ReaddirResponse makeNewResponse() {
                return new Nfs3ReaddirResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3ReaddirplusRequest makeReaddirplusRequest(byte[] fileHandle, long cookie, long cookieverf, int dircount, int maxcount) throws FileNotFoundException {
        return new Nfs3ReaddirplusRequest(fileHandle, cookie, cookieverf, dircount, maxcount, _credential);
    }

    public Nfs3ReaddirplusResponse getReaddirplus(NfsReaddirplusRequest request) throws IOException {
        Nfs3ReaddirplusResponse response = new Nfs3ReaddirplusResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3ReaddirplusResponse wrapped_getReaddirplus(NfsReaddirplusRequest request) throws IOException {
        NfsResponseHandler<Nfs3ReaddirplusResponse> responseHandler = new NfsResponseHandler<Nfs3ReaddirplusResponse>() {
            public Nfs3ReaddirplusResponse makeNewResponse() {
                return new Nfs3ReaddirplusResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3FsStatRequest makeFsStatRequest(byte[] fileHandle) throws FileNotFoundException {
        return new Nfs3FsStatRequest(fileHandle, _credential);
    }

    public Nfs3FsStatResponse getFsStat(NfsFsStatRequest request) throws IOException {
        Nfs3FsStatResponse response = new Nfs3FsStatResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3FsStatResponse wrapped_getFsStat(NfsFsStatRequest request) throws IOException {
        NfsResponseHandler<Nfs3FsStatResponse> responseHandler = new NfsResponseHandler<Nfs3FsStatResponse>() {
            public Nfs3FsStatResponse makeNewResponse() {
                return new Nfs3FsStatResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3FsInfoRequest makeFsInfoRequest(byte[] fileHandle) throws FileNotFoundException {
        return new Nfs3FsInfoRequest(fileHandle, _credential);
    }

    public Nfs3FsInfoResponse getFsInfo(NfsFsInfoRequest request) throws IOException {
        Nfs3FsInfoResponse response = new Nfs3FsInfoResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3FsInfoResponse wrapped_getFsInfo(NfsFsInfoRequest request) throws IOException {
        NfsResponseHandler<Nfs3FsInfoResponse> responseHandler = new NfsResponseHandler<Nfs3FsInfoResponse>() {
            public Nfs3FsInfoResponse makeNewResponse() {
                return new Nfs3FsInfoResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3PathconfRequest makePathconfRequest(byte[] fileHandle) throws FileNotFoundException {
        return new Nfs3PathconfRequest(fileHandle, _credential);
    }

    public Nfs3PathconfResponse getPathconf(NfsPathconfRequest request) throws IOException {
        Nfs3PathconfResponse response = new Nfs3PathconfResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3PathconfResponse wrapped_getPathconf(NfsPathconfRequest request) throws IOException {
        NfsResponseHandler<Nfs3PathconfResponse> responseHandler = new NfsResponseHandler<Nfs3PathconfResponse>() {
            public Nfs3PathconfResponse makeNewResponse() {
                return new Nfs3PathconfResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

    public Nfs3CommitRequest makeCommitRequest(byte[] fileHandle, long offsetToCommit, int dataSizeToCommit) throws FileNotFoundException {
        return new Nfs3CommitRequest(fileHandle, offsetToCommit, dataSizeToCommit, _credential);
    }

    public Nfs3CommitResponse sendCommit(NfsCommitRequest request) throws IOException {
        Nfs3CommitResponse response = new Nfs3CommitResponse();
        callRpcNaked(request, response);
        return response;
    }

    public Nfs3CommitResponse wrapped_sendCommit(NfsCommitRequest request) throws IOException {
        NfsResponseHandler<Nfs3CommitResponse> responseHandler = new NfsResponseHandler<Nfs3CommitResponse>() {
            public Nfs3CommitResponse makeNewResponse() {
                return new Nfs3CommitResponse();
            }
        };
        callRpcWrapped(request, responseHandler);
        return responseHandler.getResponse();
    }

}
