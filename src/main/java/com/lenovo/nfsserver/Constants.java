/*
 * Gathers shared constants: string keys and numeric codes for share and notify requests, bit
 * flags, and NFS version 3, mount and RPC protocol numbers and status codes. Nearly every member
 * is a static final primitive or string. EXTERNAL_STORAGE_DIR and APP_HEAD are computed from the
 * platform's external storage directory when the class is first initialized, while path is a
 * mutable static. getInstance hands out a single lazily created instance, although every field is
 * static.
 */
package com.lenovo.nfsserver;

import android.os.Environment;

import com.motorola.mobiledesktop.StringUtils4;

public class Constants {

    /**
     * Protocol names as text; the numeric IP protocol numbers for the same transports are
     * IPPROTO_TCP and IPPROTO_UDP below.
     */
    public static final String PROTOCOL_TCP = "tcp";
    public static final String PROTOCOL_UDP = "udp";
    public static final String SMART_SHARE_REQUEST_ID = "requestId";
    public static final String SMART_SHARE_OFFSET = "offset";
    public static final String SMART_SHARE_LIMIT = "limit";
    public static final String NOTIFY_SERVICE_ID = "serviceId";
    public static final String NOTIFY_ALL = "all";
    public static final String NOTIFY_CATEGORY = "categories";
    public static final String NOTIFY_PHOTOS = "photos";
    public static final String NOTIFY_VIDEOS = "videos";
    public static final String NOTIFY_DOCUMENTS = "documents";
    public static final String NOTIFY_AUDIOS = "audios";
    public static final String NOTIFY_DOWNLOADS = "downloads";
    public static final String NOTIFY_RECENT = "recent";
    public static final String NOTIFY_IMAGES = "images";

    /**
     * Value 2 is the EXCLUSIVE mode of the NFSv3 CREATE how field; the other two modes, UNCHECKED
     * and GUARDED, are declared with the CREATE constants further down.
     */
    public static final int EXCLUSIVE = 2;
    public static final int SERVICE_TYPE_FILE_STATION = 168;
    public static final int SERVICE_TYPE_SMART_SHARE = 100;
    //Smart share operation command
    public static final int SMART_SHARE_FILES_CMD = 103;
    /**
     * The eight command codes run consecutively from 103 (files) to 110 (downloads), so none of
     * them overlaps the category numbers 0 to 8 below.
     */
    public static final int SMART_SHARE_GALLERY_CMD = 104;
    public static final int SMART_SHARE_RECENT_CMD = 105;
    public static final int SMART_SHARE_IMAGE_CMD = 106;
    public static final int SMART_SHARE_VIDEO_CMD = 107;
    public static final int SMART_SHARE_DOCUMENT_CMD = 108;
    public static final int SMART_SHARE_AUDIO_CMD = 109;
    public static final int SMART_SHARE_DOWNLOAD_CMD = 110;

    public static final int SMART_SHARE_UNKNOWN_TYPE = 0;
    public static final int IMAGE_CATEGORY = 1;
    public static final int VIDEO_CATEGORY = 2;
    public static final int DOCUMENTS_CATEGORY = 3;
    public static final int AUDIO_CATEGORY = 4;
    public static final int DOWNLOADS_CATEGORY = 5;
    public static final int FILES_CATEGORY = 6;
    public static final int GALLERY_CATEGORY = 7;
    public static final int FILES_CHANGE_CATEGORY = 8;
    /**
     * RECENT_CATEGORY takes 0, the same value as SMART_SHARE_UNKNOWN_TYPE, so a bare 0 does not by
     * itself say which of the two is meant.
     */
    public static final int RECENT_CATEGORY = 0;
    public static final int MAX_RESPONSE_SIZE = 5000;
    /**
     * 32 is the next free bit after the five type flags below (1 to 16), so it can be OR'ed into
     * the same mask without clashing.
     */
    public static final int SMART_SHARE_COMPRESS_TYPE = 32;

    public static final String SMART_SHARE_FOLDER_PATH = "folderPath";
    /**
     * The folder, image, video, audio and document types are distinct powers of two, so they
     * combine into one int mask with bitwise OR: image plus video gives 2 | 4 = 6. Test for one
     * type with (mask & SMART_SHARE_VIDEO_TYPE) != 0.
     */
    public static final int SMART_SHARE_FOLDER_TYPE = 1;
    public static final int SMART_SHARE_IMAGE_TYPE = 2;
    public static final int SMART_SHARE_VIDEO_TYPE = 4;
    public static final int SMART_SHARE_AUDIO_TYPE = 8;
    public static final int SMART_SHARE_DOC_TYPE = 16;
    public static final String[] SMART_SHARE_EXCLUDE_FOLDER = new String[]{"$RECYCLE.BIN"};
    public static final String SDCARD_HEAD = "/sdcard";
    public static final int MAX_CACHED_READ_FILES = 10;

    /**
     * Single-bit capability flags in a long mask; a value holding both reads 0x08 | 0x10 = 0x18,
     * and each is tested with a bitwise AND.
     */
    public static final long CAPABILITY_PHOTO_LIST_JSON = 0x08;
    public static final long CAPABILITY_NFS_DATA_CHANNEL = 0x10;

    public static final int IOS_ALIVE_PHOTO_NFS_VERSION = 7;

    public static final String IOS_STATIC_SUFFIX = ".ios_static_img";
    public static final String THUMBNAIL_SUFFIX = ".suffix_thm";

    /**************** NFS  ********************/
    public static final int NFS_PROG_NUM = 3;
    public static final int MULTI_THREAD_VERSION = 3;
    public static final int FHSIZE = 32; /* Size in bytes of a file handle */
    public static final int IPPROTO_TCP = 6; /* tcp */
    public static final int IPPROTO_UDP = 17; /* user datagram protocol */
    /**
     * RPC header values follow ONC RPC numbering: CALL and REPLY give the message type,
     * MSG_ACCEPTED and MSG_DENIED give the reply status, and SUCCESS through GARBAGE_ARGS give the
     * accept status of an accepted reply.
     */
    public static final int CALL = 0;
    public static final int REPLY = 1;
    public static final int MSG_ACCEPTED = 0;
    public static final int MSG_DENIED = 1;
    public static final int SUCCESS = 0;
    public static final int PROG_UNAVAIL = 1; /* remote hasn't exported program */
    public static final int PROG_MISMATCH = 2; /* remote can't support version # */
    public static final int PROC_UNAVAIL = 3; /* program can't support procedure */
    public static final int GARBAGE_ARGS = 4; /* procedure can't decode params */

    /**
     * DEFAULT_IP is the IPv4 any-address, and NFS_PORT is the usual NFS port.
     */
    public static final String DEFAULT_IP = "0.0.0.0";
    public static final int PORTMAP_PORT = 1025;
    public static final int NFS_PORT = 2049;
    public static final int MOUNT_PORT = 1058;
    public static final int PORT_NUM = 10;

    /* mode bits*/
    public static final int S_IWRITE = 0x80;
    public static final int S_IREAD = 0x100;

    /* PortMap */
    public static final int PROG_PORTMAP = 100000;
    public static final int MIN_PROG_NUM = 100000;

    /* NFS */
    public static final int PROG_NFS = 100003;
    public static final int PROG_MOUNT = 100005;
    /**
     * An NFSv3 file handle may be up to 64 bytes, twice FHSIZE above.
     */
    public static final int NFS3_FHSIZE = 64;
    public static final int NFS_REQUEST_SIZE_MIN = 32;
    public static final int MAX_NAME_LEN = 255;
    public static final int MAX_PATH_LEN = 1024;
    public static final int BUFFER_SIZE = 1000;
    /**
     * The NFSv3 procedure numbers span 0 to 21. PATHCONF (20) is listed after LOOKUP and COMMIT
     * (21) comes last, and FILE_CHANGE_NOTIFY (29) lies outside that span, so match by constant
     * name, not by position in this list.
     */
    public static final int NFSPROC3_NULL = 0;
    public static final int NFSPROC3_GETATTR = 1;
    public static final int NFSPROC3_SETATTR = 2;
    public static final int NFSPROC3_LOOKUP = 3;
    public static final int NFSPROC3_FILE_CHANGE_NOTIFY = 29;
    public static final int NFSPROC3_ACCESS = 4;
    public static final int NFSPROC3_READLINK = 5;
    public static final int NFSPROC3_READ = 6;
    public static final int NFSPROC3_WRITE = 7;
    public static final int NFSPROC3_CREATE = 8;
    public static final int NFSPROC3_MKDIR = 9;
    public static final int NFSPROC3_SYMLINK = 10;
    public static final int NFSPROC3_MKNOD = 11;
    public static final int NFSPROC3_REMOVE = 12;
    public static final int NFSPROC3_RMDIR = 13;
    public static final int NFSPROC3_RENAME = 14;
    public static final int NFSPROC3_LINK = 15;
    public static final int NFSPROC3_READDIR = 16;
    public static final int NFSPROC3_READDIRPLUS = 17;
    public static final int NFSPROC3_FSSTAT = 18;
    public static final int NFSPROC3_FSINFO = 19;
    public static final int NFSPROC3_COMMIT = 21;
    public static final int NFSPROC3_PATHCONF = 20;

    /**
     * Mount protocol procedure numbers, 0 to 5.
     */
    public static final int MOUNTPROC_NULL = 0;
    public static final int MOUNTPROC_MNT = 1;
    public static final int MOUNTPROC_DUMP = 2;
    public static final int MOUNTPROC_UMNT = 3;
    public static final int MOUNTPROC_UMNTALL = 4;
    public static final int MOUNTPROC_EXPORT = 5;

    /** mountstat3 **/
    public static final int MNTERR_PERM = 1;
    public static final int MNTERR_NOENT = 2;
    public static final int MNTERR_IO = 5;
    public static final int MNTERR_ACCESS = 13;
    public static final int MNTERR_INVAL = 22;
    public static final int MNTERR_NOTDIR = 20;
    public static final int MNT_OK = 0;    /* no error */

    /**
     * FSINFO property bits; each is a single bit, so all four together give 0x1 | 0x2 | 0x8 | 0x10
     * = 0x1B.
     */
    public static final int FSF3_LINK = 0x0001;
    public static final int FSF3_SYMLINK = 0x0002;
    public static final int FSF3_HOMOGENEOUS = 0x0008;
    public static final int FSF3_CANSETTIME = 0x0010;

    /**
     * File type code for a directory; the other NFSv3 file type codes are declared further down,
     * together covering 1 to 7.
     */
    public static final int NF3DIR = 2;

    /*
     * nfsstat3
     */
    public static final int NFS3_OK = 0; /* no error */
    public static final int NFS3ERR_PERM = 1; /* Not owner */
    public static final int NFS3ERR_NOT_SYNC = 10002;
    public static final int NFS3ERR_NOENT = 2; /* No such file or directory */
    public static final int NFS3ERR_IO = 5; /* I/O error */
    public static final int NFS3ERR_NXIO = 6; /* No such device or address */
    public static final int NFS3ERR_ACCES = 13; /* Permision denied */
    public static final int NFS3ERR_EXIST = 17; /* File exists */
    public static final int NFS3ERR_XDEV = 18; /* Attempt to do a cross-device hard link */
    public static final int NFS3ERR_NODEV = 19; /* No such device */
    public static final int NFS3ERR_NOTDIR = 20; /* Not a directory */
    public static final int NFS3ERR_ISDIR = 21; /* Is a directory */
    public static final int NFS3ERR_INVAL = 22; /* Invalid argument */
    public static final int NFS3ERR_FBIG = 27; /* File too large */
    public static final int NFS3ERR_NOSPC = 28; /* No space left on device */
    public static final int NFS3ERR_ROFS = 30; /* Read-only file system */
    public static final int NFS3ERR_MLINK = 31; /* Too many hard links */
    public static final int NFS3ERR_NAMETOOLONG = 63; /* The file name in the operation was too long */
    public static final int NFS3ERR_NOTEMPTY = 66; /* An attempt was made to remove a directory that was not empty */
    public static final int NFS3ERR_DQUOT = 69; /* Resource (quota) hard limit exceeded */
    public static final int NFS3ERR_STALE = 70; /**
     * Invalid file handle. The file handle given in the arguments was invalid. The file referred to by that file handle no longer exists or access to it has been revoked.
     **/
    public static final int NFS3ERR_REMOTE = 71; /**
     * Too many levels of remote in path. The file handle given in the arguments referred to a file on a non-local file system on the server
     **/
    public static final int NFS3ERR_BADHANDLE = 10001; /**
     * Illegal NFS file handle. The file handle failed internal consistency checks
     **/
    public static final int NFS3ERR_JUKEBOX = 10008;
    public static final int NFS3ERR_BADTYPE = 10007;
    public static final int NFS3ERR_BAD_COOKIE = 10003; // readdir
    public static final int NFS3ERR_NOTSUPP = 10004;
    public static final int NFS3ERR_TOOSMALL = 10005; // readdir
    public static final int NFS3ERR_SERVERFAULT = 10006;
    /**
     * 100 and 101 lie outside both the errno-style range and the 10001 to 10008 range, so they
     * cannot be mistaken for a standard NFSv3 status.
     */
    public static final int NFS3ERR_THUMBNAIL = 100;
    public static final int NFS3ERR_THUMBNAIL_CONFLICT = 101;
    
    /*
     * CREATE
     */
    public static final int GUARDED = 1;
    public static final int UNCHECKED = 0;

    /* Defined for for nfs_portmap procedure */
    public static final int PRC_OK = 0;
    public static final int PRC_FAIL = 1;
    public static final int PRC_NOTIMP = 2;
    public static final int PRC_CLOSE_SOCKET = 3;

    /* Defined for NFSv3 Access */
    public static final int ACCESS3_READ = 0x0001;
    public static final int ACCESS3_LOOKUP = 0x0002;
    public static final int ACCESS3_MODIFY = 0x0004;
    public static final int ACCESS3_EXTEND = 0x0008;
    public static final int ACCESS3_DELETE = 0x0010;
    public static final int ACCESS3_EXECUTE = 0x0020;

    /* Defined for NFSv3 SETATTR */
    public static final int DONT_CHANGE = 0;
    public static final int SET_TO_SERVER_TIME = 1;
    public static final int SET_TO_CLIENT_TIME = 2;

    /**
     * NF3REG, NF3BLK and NF3CHR, together with NF3DIR above and NF3LNK, NF3SOCK and NF3FIFO below,
     * fill file type codes 1 to 7.
     */
    public static final int NF3REG = 1;
    public static final int NF3BLK = 3;
    public static final int NF3CHR = 4;
    public static final int SOCK_STREAM = 1;

    public static final int FILE_CHANGE_ADDED = 1;
    public static final int FILE_CHANGE_MODIFIED = 2;
    public static final int FILE_CHANGE_DELETED = 3;
    public static final int FILE_CHANGE_NOTIFY_VERSION = 8;
    public static final int NF3LNK = 5;
    public static final int NF3SOCK = 6;
    
    /* Defined for NFSv3 COMMIT */
    public static final int UNSTABLE = 0;
    public static final int DATA_SYNC = 1;
    public static final int FILE_SYNC = 2;
    
    public static final int NF3FIFO = 7;
    public static final int SOCK_DGRAM = 0;

    public static final String ANDROID_ROOT_PATH_NAME = "Internal storage";
    public static final int ROOT_DIR_ID = 0;

    /**
     * Whence values 0, 1 and 2 follow the usual lseek numbering for start, current position and
     * end.
     */
    public static final int SEEK_SET = 0;
    public static final int SEEK_CUR = 1;
    public static final int SEEK_END = 2;

    /**
     * pollfd event poll event
     **/
    public static final int POLLIN = 0x0001; /* any readable data available */

    /**
     * Relative path fragments, written without a leading slash.
     */
    public static final String APP_PATH = "app";
    public static final String SYSTEM_PATH = "system";
    public static final String DATA_APP_PATH = "data/app";

    /**
     * Filled by getInstance on its first call and reused after that.
     */
    private static Constants instance;
    /**
     * Not final: any code can assign it, and every reader of Constants.path sees the new value.
     */
    public static String path = "";

    /**
     * Evaluated once, when the class is initialized, so a later change to the storage directory is
     * seen neither here nor in APP_HEAD.
     */
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory()
            .getPath();
    /**
     * Built from EXTERNAL_STORAGE_DIR and "/p" during the same class initialization.
     */
    public static final String APP_HEAD = StringUtils4.concat(EXTERNAL_STORAGE_DIR, "/p");

    /**
     * Private, so an instance can only be obtained through getInstance.
     */
    private Constants() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }

        return instance;
    }
}
