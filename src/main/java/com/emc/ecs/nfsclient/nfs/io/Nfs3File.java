package com.emc.ecs.nfsclient.nfs.io;

import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3;

import java.io.IOException;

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
        super(nfs);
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

}
