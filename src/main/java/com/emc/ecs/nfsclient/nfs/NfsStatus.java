package com.emc.ecs.nfsclient.nfs;

import java.util.HashMap;
import java.util.Map;

/**
 * NFS version 3 status codes (nfsstat3, RFC 1813 section 2.6) and the two this product's server
 * adds for thumbnails (100: no thumbnail for the file, 101: thumbnail being made), which the
 * client does not count as errors. This tree's copy takes the place of nfs-client's class of the
 * same name, with the same members.
 */
public class NfsStatus {
    public static final NfsStatus NFS3_OK = new NfsStatus(0);
    public static final NfsStatus NFS3ERR_PERM = new NfsStatus(1);
    public static final NfsStatus NFS3ERR_NOENT = new NfsStatus(2);
    public static final NfsStatus NFS3ERR_IO = new NfsStatus(5);
    public static final NfsStatus NFS3ERR_NXIO = new NfsStatus(6);
    public static final NfsStatus NFS3ERR_ACCES = new NfsStatus(13);
    public static final NfsStatus NFS3ERR_EXIST = new NfsStatus(17);
    public static final NfsStatus NFS3ERR_XDEV = new NfsStatus(18);
    public static final NfsStatus NFS3ERR_NODEV = new NfsStatus(19);
    public static final NfsStatus NFS3ERR_NOTDIR = new NfsStatus(20);
    public static final NfsStatus NFS3ERR_ISDIR = new NfsStatus(21);
    public static final NfsStatus NFS3ERR_INVAL = new NfsStatus(22);
    public static final NfsStatus NFS3ERR_FBIG = new NfsStatus(27);
    public static final NfsStatus NFS3ERR_NOSPC = new NfsStatus(28);
    public static final NfsStatus NFS3ERR_ROFS = new NfsStatus(30);
    public static final NfsStatus NFS3ERR_MLINK = new NfsStatus(31);
    public static final NfsStatus NFS3ERR_NAMETOOLONG = new NfsStatus(63);
    public static final NfsStatus NFS3ERR_NOTEMPTY = new NfsStatus(66);
    public static final NfsStatus NFS3ERR_DQUOT = new NfsStatus(69);
    public static final NfsStatus NFS3ERR_STALE = new NfsStatus(70);
    public static final NfsStatus NFS3ERR_REMOTE = new NfsStatus(71);
    public static final NfsStatus NFS3ERR_THUMBNAIL = new NfsStatus(100);
    public static final NfsStatus NFS3ERR_THUMBNAIL_CONFLICT = new NfsStatus(101);
    public static final NfsStatus NFS3ERR_BADHANDLE = new NfsStatus(10001);
    public static final NfsStatus NFS3ERR_NOT_SYNC = new NfsStatus(10002);
    public static final NfsStatus NFS3ERR_BAD_COOKIE = new NfsStatus(10003);
    public static final NfsStatus NFS3ERR_NOTSUPP = new NfsStatus(10004);
    public static final NfsStatus NFS3ERR_TOOSMALL = new NfsStatus(10005);
    public static final NfsStatus NFS3ERR_SERVERFAULT = new NfsStatus(10006);
    public static final NfsStatus NFS3ERR_BADTYPE = new NfsStatus(10007);
    public static final NfsStatus NFS3ERR_JUKEBOX = new NfsStatus(10008);

    private static final Map<Integer, NfsStatus> VALUES = new HashMap<Integer, NfsStatus>();

    static {
        addValues(new NfsStatus[] { NFS3_OK, NFS3ERR_PERM, NFS3ERR_NOENT, NFS3ERR_IO, NFS3ERR_NXIO, NFS3ERR_ACCES,
                NFS3ERR_EXIST, NFS3ERR_XDEV, NFS3ERR_NODEV, NFS3ERR_NOTDIR, NFS3ERR_ISDIR, NFS3ERR_INVAL, NFS3ERR_FBIG,
                NFS3ERR_NOSPC, NFS3ERR_ROFS, NFS3ERR_MLINK, NFS3ERR_NAMETOOLONG, NFS3ERR_NOTEMPTY, NFS3ERR_DQUOT,
                NFS3ERR_STALE, NFS3ERR_REMOTE, NFS3ERR_THUMBNAIL, NFS3ERR_THUMBNAIL_CONFLICT, NFS3ERR_BADHANDLE,
                NFS3ERR_NOT_SYNC, NFS3ERR_BAD_COOKIE, NFS3ERR_NOTSUPP, NFS3ERR_TOOSMALL, NFS3ERR_SERVERFAULT,
                NFS3ERR_BADTYPE, NFS3ERR_JUKEBOX });
    }

    private final int _value;

    /**
     * The status for a value; a value without a constant gets a new status, kept for later calls.
     */
    public static synchronized NfsStatus fromValue(int value) {
        NfsStatus status = VALUES.get(value);
        if (status == null) {
            status = new NfsStatus(value);
            VALUES.put(value, status);
        }
        return status;
    }

    private static void addValues(NfsStatus[] values) {
        for (NfsStatus value : values) {
            VALUES.put(value.getValue(), value);
        }
    }

    public int getValue() {
        return _value;
    }

    private NfsStatus(int value) {
        _value = value;
    }
}
