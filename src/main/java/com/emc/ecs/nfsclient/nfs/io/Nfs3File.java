package com.emc.ecs.nfsclient.nfs.io;

import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3;

import com.emc.ecs.nfsclient.nfs.NfsCategoryDirectoryEntry;
import com.emc.ecs.nfsclient.nfs.NfsCreateWithPathResponse;
import com.emc.ecs.nfsclient.nfs.NfsDirectoryPlusEntry;
import com.emc.ecs.nfsclient.nfs.NfsFileChangeNotifyResponse;
import com.emc.ecs.nfsclient.nfs.NfsGetAttrWithPathResponse;
import com.emc.ecs.nfsclient.nfs.NfsReadThumbnailResponse;
import com.emc.ecs.nfsclient.nfs.NfsReadWithPathResponse;
import com.emc.ecs.nfsclient.nfs.NfsReaddirplusRequest;
import com.emc.ecs.nfsclient.nfs.NfsReaddirplusResponse;
import com.emc.ecs.nfsclient.nfs.NfsRemoveFilesResponse;
import com.emc.ecs.nfsclient.nfs.NfsResponseHandler;
import com.emc.ecs.nfsclient.nfs.NfsTransferImageResponse;
import com.emc.ecs.nfsclient.nfs.customizednfs.*;
import com.emc.ecs.nfsclient.rpc.RpcRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NFS file implementation that uses Nfs3.
 *
 * @see Nfs3
 */
public class Nfs3File extends NfsFileBase<Nfs3, Nfs3File> {

    /**
     * a NFS-API version is to define the category of APIs
     */
    public static int basicVersion = 1;
    /**
     * Levels run 1 to 8 in order, one per API category.
     */
    public static int categoryVersion = 2;
    public static int multiThreadVersion = 3;
    public static int getAttrPathAndReadPathVersion = 4;
    public static int createWithPathVersion = 5;
    public static int removeFilesVersion = 6;
    public static int transferHEICInIOSVersion = 7;
    public static int fileChangeNotifyVersion = 8;
    private int p2pType = -1;
    /**
     * Files built through the LinkTracker or parent constructors keep this 1 and a capability of
     * 0; only the other two constructors copy both from Nfs3.
     */
    private int nfsVersion = 1;
    private long nfsCapability = 0;

    public Nfs3File(Nfs3 nfs3, String path) throws IOException {
        // Passes no LinkTracker to the base class.
        super(nfs3, path, null);
        this.p2pType = nfs3.getDt2Type();
        this.nfsVersion = nfs3.getNfsVersion();
        this.nfsCapability = nfs3.getNfsCapability();
    }

    @Override
    public Nfs3File newChildFile(String s) throws IOException {
        // The child takes this file's p2pType but default version and capability.
        return new Nfs3File(this, s);
    }

    @Override
    public Nfs3File newFile(String s, LinkTracker<Nfs3, Nfs3File> linkTracker) throws IOException {
        // Reads p2pType from getNfs(); version and capability keep their defaults.
        return new Nfs3File(getNfs(), s, linkTracker);
    }

    /**
     * Creates a new Nfs3File object for the specified nfs object.
     *
     * @param nfs the Nfs object to associate with this NfsFile object.
     * @throws IOException if an error occurs accessing the file system.
     */
    public Nfs3File(Nfs3 nfs) throws IOException {
        super(nfs, "/", null);
        this.p2pType = nfs.getDt2Type();
        this.nfsVersion = nfs.getNfsVersion();
        this.nfsCapability = nfs.getNfsCapability();
    }

    /**
     * @param nfs         the Nfs object to associate with this NfsFile object.
     * @param path        the relative directory or the absolute path.
     * @param linkTracker the LinkTracker passed to the base class.
     * @throws IOException if an error occurs accessing the file system.
     */
    public Nfs3File(Nfs3 nfs, String path, LinkTracker<Nfs3, Nfs3File> linkTracker)
            throws IOException {
        super(nfs, path, linkTracker);
        this.p2pType = nfs.getDt2Type();
    }

    /**
     *
     * @param parent The parent directory
     * @param child The child directory or file
     * @throws IOException if an error occurs accessing the file system.
     */
    public Nfs3File(Nfs3File parent, String child)
            throws IOException {
        super(parent, child);
        // Copies p2pType from the parent instead of asking Nfs3 again.
        this.p2pType = parent.getP2pType();
    }

    public long getNfsCapability() {
        return nfsCapability;
    }

    public int getNfsVersion() {
        return nfsVersion;
    }

    public int getP2pType() {
        return p2pType;
    }

    /** Child files from READDIRPLUS (one round trip per batch of entries), without "." and "..". */
    public List<Nfs3File> listFilesPlus() throws IOException {
        List<Nfs3File> files = new ArrayList<>();
        long cookie = 0;
        long cookieverf = 0;
        boolean eof = false;
        while (!eof) {
            NfsReaddirplusRequest request = getNfs().makeReaddirplusRequest(getFileHandle(), cookie, cookieverf, 8192, 65536);
            NfsReaddirplusResponse response = getNfs().wrapped_getReaddirplus(request);
            for (NfsDirectoryPlusEntry entry : response.getEntries()) {
                cookie = entry.getCookie();
                String name = entry.getFileName();
                if (!".".equals(name) && !"..".equals(name)) {
                    files.add(getChildFile(name));
                }
            }
            cookieverf = response.getCookieverf();
            eof = response.isEof() || response.getEntries().isEmpty();
        }
        return files;
    }

    /** Vendor procedure: up to limit entries of the server's category (images, videos...) from offset. */
    public List<NfsCategoryDirectoryEntry> listCategory(int offset, int limit, int category) throws IOException {
        List<NfsCategoryDirectoryEntry> entries = new ArrayList<>();
        callVendor(new CNFSReadCategoryDirRequest(getFileHandle(), offset, category, limit, getNfs().getCredential()),
                new CNFSReadCategoryDirResponse(entries, getNfs().getNfsVersion(), getNfs().getNfsCapability()));
        return entries;
    }

    /** Vendor procedure: tells the server that filePath changed (changeType as the server's actions). */
    public NfsFileChangeNotifyResponse sendFileChangeNotification(String filePath, int changeType) throws IOException {
        return callVendor(new CNFSFileChangeNotifyRequest(filePath, changeType, getNfs().getCredential()),
                new CNFSFileChangeNotifyResponse());
    }

    /** Vendor procedure: READ by the file's path on the server instead of its handle. */
    public NfsReadWithPathResponse readWithPath(long offset, int count, String path) throws IOException {
        return callVendor(new CNFSReadWithPathRequest(offset, count, path, getNfs().getCredential()),
                new CNFSReadWithPathResponse());
    }

    /** Vendor procedure: the thumbnail the server made of path. */
    public NfsReadThumbnailResponse readThumbnail(int flag, String path) throws IOException {
        return callVendor(new CNFSReadThumbnailRequest(flag, path, getNfs().getCredential()),
                new CNFSReadThumbnailResponse());
    }

    /** Vendor procedure: creates the file at path; the reply names the file made. */
    public NfsCreateWithPathResponse createWithPath(String path) throws IOException {
        return callVendor(new CNFSCreateWithPathRequest(path, getNfs().getCredential()),
                new CNFSCreateWithPathResponse());
    }

    /** Vendor procedure: GETATTR by path. */
    public NfsGetAttrWithPathResponse getAttributes(String path) throws IOException {
        return callVendor(new CNFSGetAttrWithPathRequest(path, getNfs().getCredential()),
                new CNFSGetAttrWithPathResponse());
    }

    /** Vendor procedure: removes the files listed in pathsJson; the reply is the server's JSON result. */
    public NfsRemoveFilesResponse removeFiles(String pathsJson) throws IOException {
        return callVendor(new CNFSRemoveFilesRequest(pathsJson, getNfs().getCredential()),
                new CNFSRemoveFilesResponse());
    }

    /** Vendor procedure: asks the server to convert an image (HEIC) at path for transfer. */
    public NfsTransferImageResponse convertImage(int flag, String path) throws IOException {
        return callVendor(new CNFSTransferImageRequest(flag, path, getNfs().getCredential()),
                new CNFSTransferImageResponse());
    }

    private <T extends com.emc.ecs.nfsclient.nfs.NfsResponseBase> T callVendor(RpcRequest request, final T response)
            throws IOException {
        getNfs().callRpcWrapped(request, new NfsResponseHandler<T>() {
            public T makeNewResponse() {
                return response;
            }
        });
        return response;
    }

}
