/*
 * Answers NFS version 3 remote procedure calls against the device's external storage, plus extra
 * path-based procedures for thumbnails, category listings, reads and creates by path, batch
 * removal and change notices. process() stores the request's input stream, output stream and
 * parameters in instance fields, then maps the procedure number to a method name in a table and
 * invokes that public no-argument method by reflection. Each procedure decodes its arguments in
 * XDR order (ints, longs, and length-prefixed opaques padded to a multiple of 4 bytes), acts on
 * java.io files, and writes a status followed by the reply body. File handles carry an integer ID
 * that FileMap translates to and from absolute paths, so procedures register new paths there and
 * drop deleted ones. Open RandomAccessFile handles for reading and writing are shared across calls
 * through maps and locks held in NFSProgUtils.
 */
package com.lenovo.nfsserver.prog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.nfsserver.Constants;
import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.filemanagement.ClientAccessTracker;
import com.lenovo.nfsserver.filemanagement.ContentListener;
import com.lenovo.nfsserver.filemanagement.FileMap;
import com.lenovo.nfsserver.filemanagement.FolderChangeObserver;
import com.lenovo.nfsserver.smartshare.CategoryCatalogManagement;
import com.lenovo.nfsserver.smartshare.FilesObserverManager;
import com.lenovo.nfsserver.socket.Dt2SocketJni;
import com.lenovo.nfsserver.utils.FileMetadata;
import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.NFSProgUtils;
import com.lenovo.nfsserver.utils.SCThumbnailUtils;
import com.lenovo.nfsserver.utils.StringUtils;
import com.motorola.mobiledesktop.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NFS3Prog implements IRPCProg {
    /**
     * Read once when the class loads; recordClientAccess strips this prefix to turn an absolute
     * path into the relative path handed to the metadata cache.
     */
    private static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String TAG = NFS3Prog.class.getSimpleName();

    /**
     * These three fields are replaced by process on every call before the procedure runs, so the
     * procedures read arguments and write replies only through them; m_pParam also supplies
     * remoteAddr, deviceId and dt2type.
     */
    ProcessParam m_pParam;
    IInputStream m_pInStream;
    IOutputStream m_pOutStream;
    /**
     * Returned by process: reset to 0 for each call and set to 2 by procedureNOIMP or by a failed
     * dispatch.
     */
    private int m_nResult;
    private int m_nUID, m_nGID;
    private CategoryCatalogManagement mCategoryManagement;
    private Context mContext;
    /**
     * When 7 or more, READCATEGORYDIR appends two extra flag fields to each entry in its
     * field-by-field format.
     */
    private int mNfsVersion;
    /**
     * Bit 3 (value 8) switches READCATEGORYDIR to sending each entry as one JSON string.
     */
    private long mNfsDependency;
    /**
     * Times of the last ACCESS and FSSTAT log lines; a value of 0 means nothing has been logged
     * yet, so the first call always logs. GAP_TIME of 30000 ms limits those log lines to one per
     * 30 seconds per instance.
     */
    private long lastACCESSPrintTime = 0;
    private long lastFSTATPrintTime = 0;
    private final long GAP_TIME = 30000;

    /**
     * The FileMap is synced before anything else so that file IDs in incoming handles can be
     * resolved from the first request on.
     */
    public NFS3Prog(Context context, int nfsVersion, long nfsDependency, CategoryCatalogManagement categoryManagement) {
        FileMap.getInstance().syncFileMap();
        mCategoryManagement = categoryManagement;
        mContext = context;
        mNfsVersion = nfsVersion;
        mNfsDependency = nfsDependency;
    }

    /**
     * An nfstime3 arrives as two ints, seconds first and then nanoseconds; the order must match
     * the wire.
     */
    private void read(Nfstime3 nfstime) {
        nfstime.seconds = m_pInStream.readInt();
        nfstime.nseconds = m_pInStream.readInt();
    }

    /**
     * The write overloads are chosen by the argument's static type: write(0) sends an int through
     * write, while a long variable or a (long) cast goes through writeLong, so a cast changes the
     * size of the field on the wire.
     */
    private void write(int val) {
        m_pOutStream.write(val);
    }

    private void write(long val) {
        m_pOutStream.writeLong(val);
    }

    /**
     * Each of mode, uid, gid and size is preceded by a discriminant, and its value follows only
     * when that discriminant is 1. The fields must be read in exactly this order, or every later
     * read in the request is misaligned.
     */
    private void read(Sattr3 sattr) {
        sattr.set_it_mode = (m_pInStream.readInt() == 1) ? true : false;
        if (sattr.set_it_mode) {
            sattr.mode = m_pInStream.readInt();
        }
        sattr.set_it_uid = (m_pInStream.readInt() == 1) ? true : false;
        if (sattr.set_it_uid) {
            sattr.uid = m_pInStream.readInt();
        }
        sattr.set_it_gid = (m_pInStream.readInt() == 1) ? true : false;
        if (sattr.set_it_gid) {
            sattr.gid = m_pInStream.readInt();
        }
        sattr.set_it_size = (m_pInStream.readInt() == 1) ? true : false;
        if (sattr.set_it_size) {
            sattr.size = m_pInStream.readLong();
        }
        // The time fields use a three-way discriminant; only the value 2 (set to client time)
        // carries an nfstime3 after it, while 0 and 1 carry nothing more.
        sattr.set_it_atime = m_pInStream.readInt();
        if (sattr.set_it_atime == 2) {
            read(sattr.atime);
        }
        sattr.set_it_mtime = m_pInStream.readInt();
        if (sattr.set_it_mtime == 2) {
            read(sattr.mtime);
        }
    }

    /**
     * A boolean goes on the wire as the int 1 or 0, which is how every attributes_follow,
     * handle_follows and list-continuation flag in the replies is encoded.
     */
    private void write(boolean val) {
        if (val) {
            m_pOutStream.write(1);
        } else {
            m_pOutStream.write(0);
        }
    }

    /**
     * Copies the source into destDir under the same file name and replaces any file already there;
     * an IOException is logged and not passed on, so callers get no result.
     */
    private void copyFile(File source, Path destDir) {
        try {
            Path sourceFile = source.toPath();
            Path destinationFile = destDir.resolve(sourceFile.getFileName());
            Files.copy(sourceFile, destinationFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LogUtils.e(TAG, "copyFile error!", e);
        }
    }

    /**
     * Deletes depth first because File.delete cannot remove a directory that still has children.
     * listFiles returns null for a plain file, which ends the recursion. Only paths whose delete
     * succeeds are removed from FileMap, and only the top-level result is returned: if a child
     * cannot be deleted, its parent stays non-empty and its delete returns false.
     */
    private boolean deleteFile(File dir) {
        File[] subFiles = dir.listFiles();
        if (subFiles != null) {
            for (File file : subFiles) {
                deleteFile(file);
            }
        }
        String filePath = dir.getAbsolutePath();
        boolean deleteResult = dir.delete();
        if (deleteResult) {
            FileMap.getInstance().deleteFileInMap(filePath);
        }
        return deleteResult;
    }

    /**
     * Matches only whole path segments: "a/../b" and "../x" return true, while "a/..b" and "a/b.."
     * return false. Empty segments produced by "//" are ignored.
     */
    private static boolean containsParentReference(String path) {
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a file handle from the request and uses its first 4 bytes as the ID. The handles this
     * class creates in LOOKUP, CREATE and MKDIR store the ID little-endian, so on a little-endian
     * device the native order used here reads them back unchanged; for example, bytes 05 00 00 00
     * give ID 5.
     */
    private int getFileID() {
        Opaque filehandler3 = readNfs_fh3();
        LogUtils.d(TAG, "getFileID: length -- " + filehandler3.length);
        LogUtils.d(TAG, "getFileID: ID: " + filehandler3.contents[0]);

        // copyOfRange pads with zero bytes when the handle holds fewer than 4, so a 2-byte handle
        // 05 00 still gives ID 5 in little-endian order.
        byte[] bytes = Arrays.copyOfRange(filehandler3.contents, 0, 4);
        int calID = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).getInt();
        LogUtils.d(TAG, "getFileID: calID: " + calID);
        return calID;
    }

    /**
     * Modes 0 and 1 are followed by a full sattr3; any other mode, such as exclusive create, is
     * followed by an 8-byte verifier. Both are read only to consume the arguments and are not
     * applied.
     */
    private void readCreatehow3(Createhow3 how3) {
        how3.mode = m_pInStream.readInt();
        // 0 = UNCHECKED, 1 = GUARDED
        if (how3.mode == 0 || how3.mode == 1) {
            read(how3.obj_attributes);
        } else {
            how3.verf = m_pInStream.readLong();
        }
    }

    /**
     * The same opaque decoding serves file handles, file names and client paths; Nfs_fh3.toString
     * decodes the bytes as UTF-8, which is how names are joined onto directory paths.
     */
    private Nfs_fh3 readNfs_fh3() {
        Nfs_fh3 fh = new Nfs_fh3();
        Opaque obj = readOpaque();
        fh.contents = obj.contents;
        fh.length = obj.length;
        return fh;
    }

    /**
     * XDR opaque: a length, that many bytes, then zero padding up to a multiple of 4. For len 5, 5
     * & 3 is 1, so padLen is 3 and 8 bytes are consumed in all. For len 8, padLen is 4, which
     * means no padding.
     */
    private Opaque readOpaque() {
        Opaque obj = new Opaque();
        final int len = m_pInStream.readInt();
        byte[] padding = new byte[4];
        obj.setSize(len);
        m_pInStream.read(obj.contents, len);
        int padLen = 4 - (len & 0x3);
        if (padLen != 4) {
            m_pInStream.read(padding, padLen);
        }
        return obj;
    }

    /**
     * Record client access information
     * @param fullPath The full path accessed by the client
     * @param isDirectory Whether it is a directory
     * 记录客户端访问信息
     * @param fullPath 客户端访问的完整路径
     * @param isDirectory 是否为目录
     */
    private void recordClientAccess(String fullPath, boolean isDirectory) {
        // A request without a device ID, or an empty path, is not recorded; any exception is
        // logged and swallowed so that recording can never fail the procedure that called it.
        try{
            // 添加空值检查
            if (m_pParam == null || m_pParam.deviceId == null || m_pParam.deviceId.isEmpty()) {
                return;
            }
            if (fullPath == null || fullPath.isEmpty()) {
                return;
            }
            ClientAccessTracker.INSTANCE.recordAccess(m_pParam.deviceId, fullPath);
            //预缓存文件元数据（仅文件）
            if (!isDirectory) {
                // For example, if the root were "/storage/emulated/0", the path
                // "/storage/emulated/0/DCIM/a.jpg" would be cached as "/DCIM/a.jpg". A path
                // outside the root is passed on unchanged, and directories are only recorded,
                // never cached.
                String relativePath = fullPath.startsWith(EXTERNAL_STORAGE_ROOT) ?
                        fullPath.substring(EXTERNAL_STORAGE_ROOT.length()) : fullPath;
                FilesObserverManager.getInstance(mContext).cacheFileMetadata(relativePath);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to record client access", e);
        }
    }

    /**
     * Resolve client-sent path:
     * 1. /sdcard -> Constants.EXTERNAL_STORAGE_DIR
     * 2. If not starting with Constants.EXTERNAL_STORAGE_DIR, prepend the external storage path
     * 3. If path does not exist and ends with .ios_static_img, return LogUtil.trimTail(15, 0, path)
     * 解析客户端发送的路径：
     * 1. /sdcard -> Constants.EXTERNAL_STORAGE_DIR
     * 2. 如果不以 Constants.EXTERNAL_STORAGE_DIR 开头，则在前面加上外部存储路径
     * 3. 如果路径不存在且以 .ios_static_img 结尾，则返回 LogUtil.trimTail(15, 0, path)
     */
    private String resolveClientPath(String filePath) {
        // The "/sdcard" branch swaps that prefix for Constants.EXTERNAL_STORAGE_DIR, but any other
        // path that does not already start with that constant is prefixed with the storage path
        // from Environment instead. The two prefixes are used as separate values here.
        String pathHEAD = Environment.getExternalStorageDirectory().getPath();
        if (filePath.startsWith("/sdcard")) {
            filePath = Constants.EXTERNAL_STORAGE_DIR + filePath.substring("/sdcard".length());
        } else if (!filePath.startsWith(Constants.EXTERNAL_STORAGE_DIR)) {
            // Prepend the external storage path 在前面补充外部存储路径
            filePath = pathHEAD + filePath;
        }
        // Special handling for a missing .ios_static_img path
        // 对不存在的 .ios_static_img 路径做特殊处理
        if (filePath.endsWith(".ios_static_img")) {
            // The suffix check runs on the already-prefixed path, and trimming happens only when
            // that path is missing; 15 equals the length of the suffix being tested.
            File file = new File(filePath);
            if (!file.exists()) {
                filePath = LogUtil.trimTail(15, 0, filePath);
            }
        }
        return filePath;
    }

    /**
     * Scan the specified file and update the index to the MediaStore.Files media database
     * 扫描指定文件，将索引更新到 MediaStore.Files 媒体数据库
     * @param path The path of the file to be scanned
     * @param path 需要被扫描的文件路径
     */
    private void scanFile(String path) {
        String[] paths = new String[]{path};
        String[] mimeTypes = new String[]{"*/*"}; // Scan all types
        // The connected callback is left empty because scanFile starts the scan itself; only the
        // completion is logged.
        MediaScannerConnection.scanFile(mContext, paths, mimeTypes, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {

            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                LogUtils.i(TAG, "scanFile complete: path=" + path + ", uri=" + uri);
            }
        });
    }

    /**
     * Set file attributes to atty
     * @param atty WccAttr to be set
     * @param fileLen File size
     * @param ltimestamp Last modified time
     * 将文件属性设置到 atty
     * @param atty 需要设置的 WccAttr
     * @param fileLen 文件大小
     * @param ltimestamp 最后修改时间
     */
    private void setAttr(Per_op_attr atty, long fileLen, long ltimestamp){
        // Milliseconds are cut to whole seconds and nanoseconds are set to 0, and the same time is
        // used for both mtime and ctime. For example, 12345678 ms becomes 12345 s. The int cast
        // limits the value to what fits in 32 bits.
        int timestamp = (int) (ltimestamp / 1000);
        WccAttr wccatty = new WccAttr(fileLen, new Nfstime3(timestamp,0), new Nfstime3(timestamp,0));
        atty.setAttributes(wccatty);
    }

    /**
     * Normalize the client-sent path to the server-resolvable path
     * @param filePath The path sent by the client
     * @return The normalized path
     * 将客户端发送的路径规范化为服务器可解析的路径
     * @param filePath 客户端发送的路径
     * @return 规范化后的路径
     */
    private String transferPath(String filePath) {
        // Unlike resolveClientPath, both branches use the Environment storage path and no suffix
        // handling is done. REMOVEBATCH uses this form.
        String pathHEAD = android.os.Environment.getExternalStorageDirectory().getPath();
        if (filePath.startsWith("/sdcard")) {
            filePath = pathHEAD + filePath.substring("/sdcard".length());
        } else if (!filePath.startsWith(pathHEAD)) {
            filePath = pathHEAD + filePath;
        }
        return filePath;
    }

    /**
     * Write a Nfstime3 object to the output stream
     * @param nfsTime The time object to be written
     * 写入一个 Nfstime3 对象到输出流
     * @param nfsTime 需要写入的时间对象
     */
    private void writeNfsTime3(Nfstime3 nfsTime) {
        write(nfsTime.seconds);
        write(nfsTime.nseconds);
    }

    /**
     * Write a Nfs_fh3 object to the output stream
     * @param nfs_fh3 The file handle object to be written
     * 写入一个 Nfs_fh3 对象到输出流
     * @param nfs_fh3 需要写入的文件句柄对象
     */
    private void writeNfs_fh3(Nfs_fh3 nfs_fh3) {
        // Writes the same XDR opaque layout that readOpaque consumes. For a 6-byte handle, 6 & 3
        // is 2, so 2 zero bytes follow and the field ends on a 4-byte boundary; a 64-byte handle
        // needs no padding.
        int paddingLen = 0x00;
        int len = nfs_fh3.length;
        write(len);
        m_pOutStream.write(nfs_fh3.contents, len);
        paddingLen = nfs_fh3.length & 0x03;
        if (paddingLen != 0) {
            byte[] padding = {0x00, 0x00, 0x00, 0x00};
            m_pOutStream.write(padding, 4 - paddingLen);
        }
    }

    /**
     * Write pre-operation attributes (Per_op_attr) to the output stream
     * @param poa The object to be written
     * 写入操作前属性（Per_op_attr）到输出流
     * @param poa 需要写入的对象
     */
    private void writePer_op_attr(Per_op_attr poa) {
        // When attributes_follow is true, attributes must already be set (setAttr does this),
        // otherwise writeWccAttr has nothing to write.
        write(poa.attributes_follow);
        if (poa.attributes_follow) {
            writeWccAttr(poa.attributes);
        }
    }

    /**
     * Write post-operation attributes (PostOpAttr) to the output stream
     * @param poa The object to be written
     * @param getFromCache Whether to take size and modification time from the cache
     * 写入操作后属性（PostOpAttr）到输出流
     * @param poa 需要写入的对象
     * @param getFromCache 是否从缓存获取大小和修改时间
     */
    private void writePostOpAttr(PostOpAttr poa, boolean getFromCache) {
        // The attributes are not taken from the object itself: only the stored file ID is kept,
        // and writeFattr3 looks the file up at the moment of writing. So the "after" values
        // reflect the file system, or FileMap's cache when getFromCache is true.
        write(poa.attributes_follow);
        if (poa.attributes_follow) {
            writeFattr3(poa.attributesID, getFromCache);
        }
    }

    /**
     * Write post-operation file handle (Post_op_fh3) to the output stream
     * @param pof3 The object to be written
     * 写入操作后文件句柄（Post_op_fh3）到输出流
     * @param pof3 需要写入的对象
     */
    private void writePost_op_fh3(Post_op_fh3 pof3) {
        // The flag is written first, and the handle follows only when the flag is set.
        write(pof3.handle_follows);
        if (pof3.handle_follows) {
            writeNfs_fh3(pof3.handle);
        }
    }

    /**
     * Write WCC attributes to the output stream
     * @param attr The object to be written
     * 写入 WCC 属性到输出流
     * @param attr 需要写入的对象
     */
    private void writeWccAttr(WccAttr attr) {
        // wcc_attr order is size, then mtime, then ctime; WccAttr's constructor takes mtime before
        // ctime in its arguments.
        write(attr.size);
        writeNfsTime3(attr.mtime);
        writeNfsTime3(attr.ctime);
    }

    /**
     * Write WCC_DATA to the output stream
     * @param wccData The object to be written
     * @param getFromCache Whether to take size and modification time from the cache
     * 写入 WCC_DATA 到输出流
     * @param wccData 需要写入的对象
     * @param getFromCache 是否从缓存获取大小和修改时间
     */
    private void writeWccData(WccData wccData, boolean getFromCache) {
        // The "before" part comes from values captured ahead of the change, while the "after" part
        // is re-read by ID when the reply is written.
        writePer_op_attr(wccData.before);
        writePostOpAttr(wccData.after, getFromCache);
    }

    /**
     * ACCESS: the status is written first; the rest of the reply follows only when the ID maps to
     * a file that still exists.
     */
    public void procedureACCESS() {
        long nowTime = System.currentTimeMillis();
        // The lastACCESSPrintTime == 0 test makes the very first call log even if the clock
        // difference were less than GAP_TIME.
        if (nowTime - lastACCESSPrintTime >= GAP_TIME || lastACCESSPrintTime == 0) {
            LogUtils.i(TAG, "remote address: " + m_pParam.remoteAddr + " check access");
            lastACCESSPrintTime = nowTime;
        }
        int fileID = getFileID();
        String filePath = FileMap.getInstance().getPathByID(fileID);
        int stat = 0;
        // An unknown ID resolves to an empty path, which is treated the same as a deleted file:
        // status 2 (no such file or directory).
        if (Objects.equals(filePath, "") || new File(filePath).exists() == false) {
            stat = 2;
        }
        write(stat);
        if (stat == 0) {
            // The requested access mask is read only on the success path and is written back as
            // the granted mask after the object's attributes.
            int access = m_pInStream.readInt();
            write(true);
            writeFattr3(fileID, false);
            write(access); // grant the requested access
        }
    }

    /**
     * COMMIT does no flushing of its own. It reports the directory's cached size and time as
     * "before" and re-reads the same path's attributes as "after".
     */
    public int procedureCOMMIT() {
        LogUtils.i(TAG, "procedureCOMMIT");
        int filePathID = getFileID();
        WccData wcc = new WccData();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);
        // FileMap's cached info supplies the "before" attributes; for example, a lastMOD of 5000
        // ms is reported as 5 s.
        setAttr(wcc.before, fileInfo.fileLen, fileInfo.lastMOD);

        int atty_id = FileMap.getInstance().getIDByPath(contentPath);
        wcc.after.setAttributesID(atty_id);

        // The offset (a long) and the count (an int) are read only to consume the arguments so the
        // stream stays aligned.
        m_pInStream.readLong();
        m_pInStream.readInt();

        // The verifier written after the WCC data is 0, the same value WRITE replies with, so a
        // client that compares the two verifiers sees no server restart.
        write(0);
        writeWccData(wcc, false);
        long writeVerf = 0;
        write(writeVerf);
        return 0;
    }

    /**
     * CREATE: the request carries the directory handle, the new name and a createhow3. The reply
     * is the status, then on success a 64-byte handle and the new file's attributes, and in every
     * case the directory's wcc_data.
     */
    public void procedureCREATE() {
        int filePathID = getFileID();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);

        Nfs_fh3 fh3 = readNfs_fh3();
        // Nfs_fh3.toString decodes the name as UTF-8, so a directory "/x" and a name "a.txt" give
        // "/x/a.txt".
        String filePath = contentPath + '/' + fh3;
        // Any map entry for this path is dropped before creation so that a stale ID from an
        // earlier file at the same path is not reused.
        FileMap.getInstance().deleteFileInMap(filePath);
        LogUtils.i(TAG, "procedureCREATE: path: " + filePath);

        Createhow3 how3 = new Createhow3();
        // The createhow3 is read to consume the request; neither the mode attributes nor the
        // verifier are applied to the file.
        readCreatehow3(how3);
        boolean creationResult = true;
        WccData wcc = new WccData();
        setAttr(wcc.before, fileInfo.fileLen, fileInfo.lastMOD);
        try {
            File file = new File(filePath);
            // The ".." check runs on the joined path, so a name of ".." or one containing "/../"
            // is refused with status 5.
            if (containsParentReference(filePath)) {
                creationResult = false;
            } else if (!file.exists()) {
                creationResult = file.createNewFile();
                FileMap.getInstance().addFileInMap(StringUtils.normalizePath(file.getAbsolutePath()));
            }
            LogUtils.i(TAG, "procedureCREATE: result: " + creationResult + ", path: " + file.getAbsolutePath());
            scanFile(filePath);
            wcc.after.setAttributesID(filePathID);
            if (creationResult) {
                write(0); // success
            } else {
                write(5); // failed
            }
            // The handle is 64 bytes: the file's map ID as 4 little-endian bytes followed by 60
            // zero bytes, which getFileID reads back from the first 4 bytes.
            if (creationResult) {
                write(true);
                // The 64 is the handle length; since 64 is a multiple of 4, no padding follows the
                // handle bytes.
                write(64);
                byte[] padding = new byte[64];
                Arrays.fill(padding, (byte) 0);
                ByteBuffer bb = ByteBuffer.allocate(4);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.putInt(FileMap.getInstance().getIDByPath(filePath));
                byte[] fID = bb.array();
                System.arraycopy(fID, 0, padding, 0, 4);
                m_pOutStream.write(padding, 64);

                write(true);
                writeFattr3(FileMap.getInstance().getIDByPath(filePath), false);
            }
            // The directory's wcc_data closes every reply, on success and failure alike, so the
            // reply has the same tail in both cases.
            writeWccData(wcc, false);
        } catch (IOException e) {
            LogUtils.e(TAG, "procedureCREATE: failed!", e);
            // Only an IOException from createNewFile lands here; the reply is status 5 with the
            // directory's wcc_data and no handle.
            wcc.after.setAttributesID(filePathID);
            write(5); // failed
            writeWccData(wcc, false);
        }
    }

    /**
     * CREATEPATH: takes a full path instead of a handle and name, creates the file under a name
     * chosen by NFSProgUtils in the same directory, and replies with the status and, on success,
     * only the new file's name.
     */
    public void procedureCREATEPATH() {
        int status = 0;
        Opaque filePathObj = new Opaque();
        Nfs_fh3 filePathFh3 = readNfs_fh3();
        // The path bytes are decoded with the platform default charset here, while GETATTRPATH and
        // READPATH decode theirs explicitly as UTF-8.
        String filePath = new String(filePathFh3.contents);
        String pathHEAD = Environment.getExternalStorageDirectory().getPath();
        if (filePath.startsWith("/sdcard")) {
            filePath = pathHEAD + filePath.substring("/sdcard".length());
        } else if (!filePath.startsWith(pathHEAD)) {
            filePath = pathHEAD + filePath;
        }
        LogUtils.i(TAG, "procedureCREATEPATH , filePath: " + filePath + "  pathHead:" + pathHEAD);
        File file = null;
        // The lock is held from choosing the name until the file exists, so another thread taking
        // the same lock cannot choose a name in between.
        synchronized (NFSProgUtils.createFileLock) {
            String createFileName = NFSProgUtils.INSTANCE.getCreateFileName(new File(filePath));
            // lastIndexOf("/") keeps the directory with its trailing slash: for "/x/y/a.txt" and a
            // chosen name N, the path becomes "/x/y/" + N.
            int pathHeadLen = filePath.lastIndexOf("/");
            String createFilePath = filePath.substring(0, pathHeadLen + 1) + createFileName;
            LogUtils.i(TAG, "procedureCREATEPATH , create file path: " + createFilePath);
            file = new File(createFilePath);
            filePath = createFilePath;
            try {
                // A path containing a ".." segment, or a createNewFile call that returns false,
                // gives status 5. A file that already exists keeps status 0 and its name is
                // returned.
                if (containsParentReference(filePath)) {
                    status = 5;
                    LogUtils.e(TAG, "procedureCREATEPATH error! Invalid file path!");
                } else if (!file.exists()) {
                    boolean result = file.createNewFile();
                    if (result) {
                        FileMap.getInstance().addFileInMap(StringUtils.normalizePath(file.getAbsolutePath()));
                    } else {
                        status = 5;
                        LogUtils.e(TAG, "procedureCREATEPATH error! Can't create file name!");
                    }
                }
            } catch (IOException e) {
                status = 5;
                LogUtils.e(TAG, "procedureCREATEPATH error!", e);
            }
        }
        write(status);
        // On success, the created file's name alone is sent as a UTF-8 XDR string, padded to 4
        // bytes; the directory part is left out.
        if (status == 0) {
            //OK
            byte[] name = file.getName().getBytes(StandardCharsets.UTF_8);
            int paddingLen = 0x00;
            int len = name.length;
            write(len);
            m_pOutStream.write(name, len);
            paddingLen = len & 0x03;
            if (paddingLen != 0) {
                byte[] padding = {0x00, 0x00, 0x00, 0x00};
                m_pOutStream.write(padding, 4 - paddingLen);
            }
        }
        LogUtils.i(TAG, "procedureCREATEPATH stat: " + status + ", filePath: " + filePath);
    }

    /**
     * FILECHANGENOTIFY decodes a path and a change type from the client and only logs them: no
     * file or map state changes. The reply is the single status 0, or 5 if decoding throws.
     */
    public void procedureFILECHANGENOTIFY() {
        try {
            // 1. read path
            int pathLength = m_pInStream.readInt();
            byte[] pathBytes = new byte[pathLength];
            m_pInStream.read(pathBytes, pathLength);
            // The padding is computed as in readOpaque: a 5-byte path is followed by 3 pad bytes,
            // and a 4-byte path by none.
            if ((pathLength & 0x3) != 0) {
                // the path's XDR padding, as readOpaque skips it
                m_pInStream.read(new byte[4], 4 - (pathLength & 0x3));
            }
            // Unknown change types are not rejected; they are logged with their number and still
            // get status 0.
            String path = new String(pathBytes, StandardCharsets.UTF_8);

            // 2. read change type (1=added, 2=modified, 3=deleted)
            int changeType = m_pInStream.readInt();
            String changeTypeName;
            switch (changeType) {
                case 1:
                    changeTypeName = "ADDED";
                    break;
                case 2:
                    changeTypeName = "MODIFIED";
                    break;
                case 3:
                    changeTypeName = "DELETED";
                    break;
                default:
                    changeTypeName = "UNKNOWN(" + changeType + ")";
            }

            // 3. log the received notification
            LogUtils.i(TAG, "procedureFILECHANGENOTIFY received: path=" + path + ", changeType=" + changeType + " (" + changeTypeName + "), deviceId=" + m_pParam.deviceId);

            // 4. write response
            m_pOutStream.write(0);
        } catch (Exception e) {
            LogUtils.e(TAG, "procedureFILECHANGENOTIFY exception", e);
            // Reaching this handler means the reply has status 5 instead of 0; no other field is
            // written in either case.
            m_pOutStream.write(5);
        }
    }

    /**
     * FSINFO: status 0 and the object's attributes, then the transfer sizes, the largest file
     * size, the time granularity and the properties bit mask.
     */
    public void procedureFSINFO() {
        int filePathID = getFileID();
        LogUtils.i(TAG, "process: FSINFO");
        int rtmax = 0;
        int wtmax = 0;
        write(0);
        write(true);
        writeFattr3(filePathID, false);

        // The time granularity is 1 second, which matches attributes that carry only whole seconds
        // with nanoseconds set to 0.
        Nfstime3 temp = new Nfstime3(1, 0);
        // The socket type from the request decides the largest read and write: 1024 * 512 = 524288
        // bytes for the DT2 socket type and 1024 * 64 = 65536 bytes for any other type. The
        // preferred size stays at 32768 bytes in both cases.
        if (m_pParam.dt2type == Dt2SocketJni.SOCKET_TYPE.SOCKET_DT2.ordinal()) {
            LogUtils.i(TAG, "process: FSINFO dt2");
            rtmax = 1024 * 512;
            wtmax = 1024 * 512;
        } else {
            LogUtils.i(TAG, "process: FSINFO  ssl");
            rtmax = 1024 * 64;
            wtmax = 1024 * 64;
        }
        write(rtmax);//rtmax
        write(8192 * 4);//rtpref
        write(4096);//rtmult
        write(wtmax);//wtmax
        write(8192 * 4);//wtpref
        write(4096);//wtmult
        write(8192);//dtpref
        // Long.MAX_VALUE is sent as the largest file size, so no file size limit is announced to
        // the client.
        write(Long.MAX_VALUE);//maxfilesize
        write(temp.seconds);
        write(temp.nseconds);
        write(19); // FSF3_LINK | FSF3_SYMLINK | FSF3_HOMOGENEOUS
    }

    /**
     * FSSTAT: the space figures come from FileMap; the file-count fields are written as a fixed
     * constant and are not counted.
     */
    public void procedureFSSTAT() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastFSTATPrintTime >= GAP_TIME || lastFSTATPrintTime == 0) {
            LogUtils.i(TAG, "process: FSSTAT: " + m_pParam.remoteAddr);
            lastFSTATPrintTime = nowTime;
        }
        int filePathID = getFileID();
        // metrics[0] is the total and metrics[1] the free space, in the same unit FileMap returns.
        // A null result gives status 5 followed only by the attributes.
        long[] metrics = FileMap.getInstance().getAvailableStorageSpace();
        if (metrics == null) {
            write(5);
            write(true);
            writeFattr3(filePathID, false);
            return;
        }
        write(0);
        write(true);
        writeFattr3(filePathID, false);
        long tbytes = metrics[0];
        long fbytes = metrics[1];
        write(tbytes);
        write(fbytes);
        // Free bytes are written twice, as both the free and the available amount, so no space is
        // reported as reserved.
        write(fbytes);
        write(0xCCCCCCCCL);
        write(0xCCCCCCCCL);
        write(0xCCCCCCCCL);
        // The last field is the invariance time, and 0 means the figures may change at any moment.
        write(0);
    }

    /**
     * GETATTR: status 2 when the ID is unknown or the file is gone; otherwise status 0 followed
     * directly by fattr3, with no attributes_follow flag in between.
     */
    public void procedureGETATTR() {
        int filePathID = getFileID();
        LogUtils.d(TAG, "process: GETATTR");
        String filePath = FileMap.getInstance().getPathByID(filePathID);
        int status = 0;
        if (Objects.equals(filePath, "") || new File(filePath).exists() == false) {
            status = 2;
        }
        write(status);
        if (status == 0) {
            // Cached FileMap info for the path is dropped, and the attributes are then written
            // from the file itself because the cache flag is false.
            FileMap.getInstance().removeFileCacheInfo(filePath);
            writeFattr3(filePathID, false);
        }
    }

    /**
     * GETATTRPATH is GETATTR addressed by a client path instead of a handle; a successful lookup
     * also registers the path in FileMap so it has an ID to report.
     */
    public void procedureGETATTRPATH() {
        LogUtils.d(TAG, "process: procedureGETATTRPATH");
        Nfs_fh3 filePathFh3;
        filePathFh3 = readNfs_fh3();
        String filePath = new String(filePathFh3.contents, StandardCharsets.UTF_8);
        int status = 0;

        filePath = resolveClientPath(filePath);
        LogUtils.d(TAG, "process: procedureGETATTRPATH  filePath: " + filePath);
        File file = new File(filePath);
        // A ".." segment or a missing file gives status 2, and filePath is blanked so nothing is
        // registered.
        if (containsParentReference(filePath) || !file.exists()) {
            LogUtils.w(TAG, "process: procedureGETATTRPATH  filePath: " + filePath + "  not exist!");
            status = 2;
            filePath = "";
        } else {
            // The normalised absolute path is both registered and looked up, so the ID written as
            // fileid matches the map entry just added.
            filePath = StringUtils.normalizePath(file.getAbsolutePath());
            FileMap.getInstance().addFileInMap(filePath);
        }

        m_pOutStream.write(status);
        if (status == 0) {
            int filePathID = FileMap.getInstance().getIDByPath(filePath);
            writeFattr3(filePathID, false);
        }
    }

    /**
     * LINK is not supported: two opaques are consumed and logged, and the reply carries the
     * not-supported status, attributes for ID 0 and wcc_data without "before" attributes.
     */
    public void procedureLINK() {
        Nfs_fh3 dirFh3 = readNfs_fh3();
        Nfs_fh3 nameFh3 = readNfs_fh3();
        LogUtils.i(TAG, "procedureLINK: dir: " + dirFh3 + ", name: " + nameFh3);
        write(10004); // NFS3ERR_NOTSUPP
        write(true);
        writeFattr3(0, false);
        WccData wcc = new WccData();
        // The "before" part is turned off so writePer_op_attr writes only a false flag; "after"
        // still follows with the attributes of ID 0.
        wcc.before.attributes_follow = false;
        writeWccData(wcc, false);
    }

    /**
     * LOOKUP: joins the directory from the handle with the requested name, tries a fallback
     * location when the path does not exist, and replies with the status, then on success a
     * 64-byte handle and the object's attributes, and in every case the directory's attributes.
     */
    public void procedureLOOKUP() {
        LogUtils.d(TAG, "procedureLOOKUP!");
        int   dirPathID = getFileID();
        String dirPath = FileMap.getInstance().getPathByID(dirPathID);
        Nfs_fh3 fileFh3 = readNfs_fh3();
        // The name bytes are decoded with the platform default charset.
        String fileName = new String(fileFh3.contents);
        LogUtils.d(TAG, "procedureLOOKUP: fileID: " + dirPathID);
        LogUtils.d(TAG, "procedureLOOKUP: dirName: " + dirPath);
        LogUtils.d(TAG, "procedureLOOKUP: fileName: " + fileName);
        StringBuilder dirFileName = new StringBuilder();
        dirFileName.append(dirPath).append("/").append(fileName);
        String filePath = dirFileName.toString();
        int fstat = 0;
        File file = new File(filePath);
        LogUtils.d(TAG, "procedureLOOKUP: filePath: " + filePath + "  exist: " + file.exists());
        // Whether the entry is a directory is taken from the first path and recomputed only if the
        // fallback path is the one found; recordClientAccess uses this value.
        boolean finalStats = file.isDirectory();
        boolean replacePath = false;
        // a missing path under the APP or external storage head is mapped to a real location
        if (!file.exists()) {
            // replaceFirst treats its first argument as a regular expression and the replacement
            // is a relative path, so "APP_HEAD/x" becomes "data/app/x" and a storage path becomes
            // "system/..."; replacePath marks the result as remapped.
            if (filePath.equals(Constants.APP_HEAD) || filePath.startsWith(Constants.APP_HEAD + "/")) {
                filePath = filePath.replaceFirst(Constants.APP_HEAD, "data/app");
                replacePath = true;
            } else if (filePath.startsWith(Constants.EXTERNAL_STORAGE_DIR)) {
                filePath = filePath.replaceFirst(Constants.EXTERNAL_STORAGE_DIR, "system");
                replacePath = true;
            }
            //again
            file = new File(filePath);
            LogUtils.d(TAG, "procedureLOOKUP new path: " + "filePath: " + filePath + "  exist: " + file.exists());
            // If the fallback path is also missing, the status is 2 and that path is removed from
            // FileMap.
            if (!file.exists()) {
                fstat = 2;
                FileMap.getInstance().deleteFileInMap(filePath);
                //Can't find the file in Device
            } else {
                finalStats = file.isDirectory();
            }

        }

        // The ".." check runs after any remapping and overrides a successful lookup with status 2.
        if (containsParentReference(filePath)) {
            fstat = 2;
        }
        // Status 0 is followed by the handle and the object's attributes; the directory's
        // attributes at the end are written whatever the status.
        write(fstat);
        if (fstat == 0) {
            int calFileID = FileMap.getInstance().getIDByPath(filePath);
            // Record client access statistics
            // 记录客户端访问统计
            if (replacePath == false) {
                recordClientAccess(filePath, finalStats);
            }
            // Only paths found without remapping are recorded as client accesses; the cached info
            // is dropped in both cases before the attributes are written.
            FileMap.getInstance().removeFileCacheInfo(filePath);
            // The handle layout matches CREATE and MKDIR: the map ID as 4 little-endian bytes at
            // the start of 64 zero bytes.
            int len = 64;
            write(len);
            byte[] padding = new byte[64];
            Arrays.fill(padding, (byte) 0);
            ByteBuffer bb = ByteBuffer.allocate(4);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putInt(calFileID);
            byte[] fID = bb.array();
            System.arraycopy(fID, 0, padding, 0, 4);
            m_pOutStream.write(padding, 64);
            write(true);
            writeFattr3(calFileID, false);

        }
        write(true);
        writeFattr3(dirPathID, false);
    }

    /**
     * MKDIR: the request carries the parent directory handle, the name and a sattr3. The sattr3 is
     * read only to consume it, and the reply layout matches CREATE.
     */
    public void procedureMKDIR() {
        int filePathID = getFileID();
        WccData wcc = new WccData();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);
        Nfs_fh3 fileFh3 = readNfs_fh3();
        // The name is joined after the parent's path the same way CREATE does it.
        String filePath = contentPath + '/' + fileFh3;
        LogUtils.i(TAG, "procedureMKDIR: path: " + filePath);
        Sattr3 Sattr3 = new Sattr3();
        //loadattr of dir
        read(Sattr3);
        //wcc of dir
        setAttr(wcc.before, fileInfo.fileLen, fileInfo.lastMOD);
        File file = new File(filePath);
        // A path with a ".." segment fails; a directory that already exists counts as success, and
        // mkdirs also creates any missing parents if the name contains "/".
        boolean result = !containsParentReference(filePath);
        if (result && !file.exists()) {
            result = file.mkdirs();
        }
        if (result) {
            LogUtils.i(TAG, "MKDIR SUCCEED!");
            FileMap.getInstance().addFileInMap(StringUtils.normalizePath(file.getAbsolutePath()));
        } else {
            LogUtils.i(TAG, "MKDIR error!");
        }
        wcc.after.setAttributesID(filePathID);
        if (result) {
            write(0); // success
        } else {
            write(5); // failed
        }
        // The new directory's handle and attributes are sent only on success; the parent's
        // wcc_data follows in both cases.
        if (result) {
            write(true);
            write(64);
            byte[] padding = new byte[64];
            Arrays.fill(padding, (byte) 0);
            ByteBuffer bb = ByteBuffer.allocate(4);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putInt(FileMap.getInstance().getIDByPath(filePath));
            byte[] fID = bb.array();
            System.arraycopy(fID, 0, padding, 0, 4);
            m_pOutStream.write(padding, 64);

            write(true);
            writeFattr3(FileMap.getInstance().getIDByPath(filePath), false);
        }
        writeWccData(wcc, false);
    }

    /**
     * MKNOD replies with the not-supported status and wcc_data whose "before" and "after" flags
     * are both false.
     */
    public void procedureMKNOD() {
        LogUtils.i(TAG, "procedureMKNOD: NFS3ERR_NOTSUPP");
        write(10004);
        write(false);
        write(false);
    }

    /**
     * Nothing is written to the stream; process returns m_nResult, so the caller learns of the
     * failure only through the value 2.
     */
    public void procedureNOIMP() {
        LogUtils.i(TAG, "procedureNOIMP!");
        m_nResult = 2;
    }

    /**
     * Procedure 0 writes no reply body; process returns 0 for it.
     */
    public void procedureNULL() {
        LogUtils.d(TAG, "procedureNULL!");
    }

    /**
     * PATHCONF: status 0 and attributes, then a link limit of 1023 and a name limit of 255 bytes,
     * then four true flags: no truncation, restricted chown, case-insensitive and case-preserving.
     */
    public void procedurePATHCONF() {
        LogUtils.i(TAG, "procedurePATHCONF");
        int fileID = getFileID();
        write(0);
        write(true);
        writeFattr3(fileID, false);
        write(1023);
        write(255);
        write(true);
        write(true);
        write(true);
        write(true);
    }

    /**
     * READ: the reply is the status, the post-read attributes from FileMap's cache, the byte
     * count, the end-of-file flag and the data. The buffer is sized to the requested count, and
     * only the bytes actually read are sent.
     */
    public void procedureREAD() {
        int status = 0;
        int eof = 0;
        int fileID = getFileID();
        long offset = m_pInStream.readLong();
        int count = m_pInStream.readInt();
        Opaque data = new Opaque();
        data.setSize(count);
        LogUtils.d(TAG, "procedureRead offset: " + offset + ", count: " + count);
        String filePath = FileMap.getInstance().getPathByID(fileID);
        LogUtils.d(TAG, "fileID: " + fileID + "  path: " + filePath);
        try {
            LogUtils.d(TAG, "procedureRead begin");
            RandomAccessFile raf = null;
            // A cached handle is reused only when offset is not 0. A read at offset 0 always
            // closes any cached handle for the path, stops listening to it, and opens a fresh one,
            // so reading a file from its start sees its current contents.
            synchronized (NFSProgUtils.readFileMapLock) {
                if (NFSProgUtils.randomAccessFileHashMapRead.containsKey(filePath) && offset != 0) {
                    raf = NFSProgUtils.randomAccessFileHashMapRead.get(filePath);
                } else {
                    try {
                        raf = NFSProgUtils.randomAccessFileHashMapRead.get(filePath);
                        if (raf != null) {
                            ContentListener.stopListeningSingleFile(filePath);
                            raf.close();
                            raf = null;
                        }
                    } catch (IOException e) {
                        LogUtils.d(TAG, "procedureRead begin, release file handle failed, ignore.");
                    }
                    raf = new RandomAccessFile(filePath, "r");
                    // When the cache already holds 10 handles, the whole map is passed to
                    // clearRandomFileMap before the new handle is added.
                    if (NFSProgUtils.randomAccessFileHashMapRead.size() >= 10) {
                        FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapRead);
                    }
                    NFSProgUtils.randomAccessFileHashMapRead.put(filePath, raf);
                    ContentListener.startListeningSingleFile(filePath);
                }
            }
            if (raf != null) {
                try {
                    // seek followed by read is not atomic, so other threads sharing this cached
                    // handle are kept out until both calls finish.
                    synchronized (raf) {
                        raf.seek(offset);
                        count = raf.read(data.contents);
                        if (count == -1) {
                            count = 0;
                        }
                        // End of file is detected by trying one more byte: for a 100-byte file
                        // read at offset 90 with count 32, read returns 10 and the next read
                        // returns -1, so eof is 1. The position moves, but every read seeks again
                        // first.
                        eof = (raf.read() == -1) ? 1 : 0;
                    }
                } catch (Exception e) {
                    // One retry: the cached handle is dropped, a new one is opened and cached, and
                    // the same seek and read are repeated under the map lock; a second failure
                    // falls through to status 5.
                    LogUtils.i(TAG, e + " try again");
                    synchronized (NFSProgUtils.readFileMapLock) {
                        FileMap.getInstance().removeRandomFileCache(NFSProgUtils.randomAccessFileHashMapRead, filePath);

                        raf = new RandomAccessFile(filePath, "r");
                        NFSProgUtils.randomAccessFileHashMapRead.put(filePath, raf);
                        raf.seek(offset);
                        count = raf.read(data.contents);
                        if (count == -1) {
                            count = 0;
                        }
                        eof = (raf.read() == -1) ? 1 : 0;
                    }
                }
            }
            LogUtils.d(TAG, "procedureRead end");
        } catch (Exception e) {
            LogUtils.e(TAG, "procedureRead error!", e);
            status = 5;

            synchronized (NFSProgUtils.readFileMapLock) {
                FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapRead);
            }
        }
        // The attributes, count and data are written even when the status is 5, so the reply keeps
        // a single layout.
        write(status);
        write(true);
        writeFattr3(fileID, true);
        // data.length is set to the bytes actually read, so a short read at the end of a file
        // sends only those bytes, padded to 4.
        data.length = count;
        write(count);
        write(eof == 1);
        write(data.length);
        m_pOutStream.write(data.contents, data.length);
        int padding = data.length & 0x03;
        if (padding != 0) {
            byte[] padBytes = {0, 0, 0, 0};
            m_pOutStream.write(padBytes, 4 - padding);
        }
    }

    /**
     * READCATEGORYDIR: reads a start index, a page size and a category number, and lets
     * CategoryCatalogManagement fill the result list for the directory the handle names. Each
     * entry is preceded by true and the list ends with false.
     */
    public void procedureREADCATEGORYDIR() {
        int filePathID = getFileID();
        String requesPath = FileMap.getInstance().getPathByID(filePathID);
        int startPosition = m_pInStream.readInt();
        int page = m_pInStream.readInt();
        int category = m_pInStream.readInt();
        LogUtils.i(TAG, "procedureREADCATEGORYDIR category: " + category + "  offset: " + startPosition + "  limit: " + page + ", dirPath: " + requesPath);
        write(0);
        ArrayList<FileMetadata> fileMetaDatas = new ArrayList<>();
        // The result list is filled in place by getCategoryCatalog; an empty list gives a reply of
        // status 0 and the closing false.
        mCategoryManagement.getCategoryCatalog(category, startPosition, page, requesPath, fileMetaDatas);
        int i = 0;
        Gson gson = new Gson();
        for (i = 0; i < fileMetaDatas.size(); ++i) {
            write(true);
            FileMetadata fileMetadata = fileMetaDatas.get(i);
            String path = fileMetadata.getPath();
            // Every returned path is registered in FileMap so later handle-based calls can resolve
            // it.
            FileMap.getInstance().addFileInMap(path);
            int paddingLen = 0x00;
            int len = 0;
            // With dependency bit 3 set, each entry is one UTF-8 JSON string of the whole
            // FileMetadata; otherwise the fields are sent one by one.
            if ((mNfsDependency & (1L << 3)) != 0) {
                // Transfer the metadata as JSON
                String jsonBody = gson.toJson(fileMetadata);
                len = jsonBody.getBytes(StandardCharsets.UTF_8).length;
                write(len);
                m_pOutStream.write(jsonBody.getBytes(StandardCharsets.UTF_8), len);
                paddingLen = len & 0x03;
                if (paddingLen != 0) {
                    byte[] padding = {0x00, 0x00, 0x00, 0x00};
                    m_pOutStream.write(padding, 4 - paddingLen);
                }
            } else {
                // Field-by-field order: file ID, path and name as padded UTF-8 strings, then type,
                // size, modification date and creation date, with the write overload chosen by
                // each getter's type.
                len = fileMetadata.getFileId().getBytes(StandardCharsets.UTF_8).length;
                write(len);
                m_pOutStream.write(fileMetadata.getFileId().getBytes(StandardCharsets.UTF_8), len);
                paddingLen = len & 0x03;
                if (paddingLen != 0) {
                    byte[] padding = {0x00, 0x00, 0x00, 0x00};
                    m_pOutStream.write(padding, 4 - paddingLen);
                }

                len = path.getBytes(StandardCharsets.UTF_8).length;
                write(len);
                m_pOutStream.write(path.getBytes(StandardCharsets.UTF_8), len);
                paddingLen = len & 0x03;
                if (paddingLen != 0) {
                    byte[] padding = {0x00, 0x00, 0x00, 0x00};
                    m_pOutStream.write(padding, 4 - paddingLen);
                }

                len = fileMetadata.getName().getBytes(StandardCharsets.UTF_8).length;
                write(len);
                m_pOutStream.write(fileMetadata.getName().getBytes(StandardCharsets.UTF_8), len);
                paddingLen = len & 0x03;
                if (paddingLen != 0) {
                    byte[] padding = {0x00, 0x00, 0x00, 0x00};
                    m_pOutStream.write(padding, 4 - paddingLen);
                }

                write(fileMetadata.getType());
                write(fileMetadata.getFileSize());
                write(fileMetadata.getModifyDate());
                write(fileMetadata.getCreatedDate());
                // Versions 7 and up append the two further flags, written raw through the output
                // stream.
                if (mNfsVersion >= 7) {
                    m_pOutStream.write(fileMetadata.isLive());
                    m_pOutStream.write(fileMetadata.getICloud());
                }

                // The 5000-entry cap applies only in this branch: with 6000 results, the loop
                // stops after index 4999, which is the 5000th entry.
                if (i + 1 >= 5000) {
                    break;
                }
            }
        }
        // The list terminator is written after either branch ends.
        write(false);
    }

    /**
     * READDIR sends the whole directory in one reply: count is only logged and the client's cookie
     * only seeds the per-entry cookies. The reply ends with no further entry and eof set to true.
     */
    public void procedureREADDIR() {
        int requesPathID = getFileID();
        String requesPath = FileMap.getInstance().getPathByID(requesPathID);
        LogUtils.i(TAG, "procedureREADDIR  path: " + requesPath);
        File dirFile = new File(requesPath);
        // A missing directory gives status 2 before the cookie arguments are read.
        if (!dirFile.exists()) {
            write(2); // not exist
            return;
        }
        long cookie = m_pInStream.readLong();
        long cookieverf = m_pInStream.readLong();
        int count = m_pInStream.readInt();
        LogUtils.d(TAG, "procedureREADDIR: cookie: " + cookie);
        LogUtils.d(TAG, "procedureREADDIR: cookieverf: " + cookieverf);
        LogUtils.d(TAG, "procedureREADDIR: count: " + count);
        // The cookie verifier is echoed back unchanged after the directory's attributes.
        m_pOutStream.write(0);
        write(true);
        writeFattr3(requesPathID, false);
        write(cookieverf);
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                write(true);
                File file = files[i];
                FileMap.getInstance().addFileInMap(file.getAbsolutePath());
                // Each entry is registered by its absolute path and then looked up by the
                // normalised path to get the fileid.
                int idInMap = FileMap.getInstance().getIDByPath(StringUtils.normalizePath(file.getAbsolutePath()));
                // fileid is 64 bits on the wire, so the cast selects the long overload of write.
                write((long) idInMap);
                int len = files[i].getName().getBytes(StandardCharsets.UTF_8).length;
                write(len);
                m_pOutStream.write(files[i].getName().getBytes(StandardCharsets.UTF_8), len);
                int padding = len & 0x03;
                if (padding != 0) {
                    byte[] padByte = {0, 0, 0, 0};
                    m_pOutStream.write(padByte, 4 - padding);
                }
                // Cookies count up from the client's cookie: a request with cookie 0 over three
                // entries returns cookies 1, 2 and 3.
                cookie++;
                write(cookie);
            }
        }
        write(false);// no more entries;
        write(true);// end of dirs;
    }

    /**
     * READDIRPLUS builds the listing for the directory, possibly from a shared cache, and sends at
     * most 3000 entries from the cookie onward. An exception anywhere is logged and ends the reply
     * wherever it had got to.
     */
    public void procedureREADDIRPLUS() {
        try {
            LogUtils.i(TAG, "procedureREADDIRPLUS!");
            int requesPathID = getFileID();
            long cookie = m_pInStream.readLong();
            long cookieverf = m_pInStream.readLong();
            int dircount = m_pInStream.readInt();
            int maxcount = m_pInStream.readInt();
            LogUtils.i(TAG, "procedureREADDIRPLUS: cookie: " + cookie);
            LogUtils.i(TAG, "procedureREADDIRPLUS: cookieverf: " + cookieverf);
            LogUtils.i(TAG, "procedureREADDIRPLUS: dircount: " + dircount);
            LogUtils.i(TAG, "procedureREADDIRPLUS: maxcount: " + maxcount);
            String requesPath = FileMap.getInstance().getPathByID(requesPathID);
            File dirFile = new File(requesPath);
            LogUtils.i(TAG, "procedureREADDIRPLUS: path: " + requesPath);
            // An unknown ID, which gives an empty path, or a missing directory replies with status
            // 2 only.
            if (Objects.equals(requesPath, "") || !dirFile.exists()) {
                write(2); // not exist
                return;
            }
            recordClientAccess(requesPath, true);
            File[] files;
            // The lock protects the cached path and list shared between threads; a listing cached
            // for the same path is reused without touching the disk.
            synchronized (NFSProgUtils.dirCacheLock) {
                List<? extends File> filelist;
                if (requesPath.equals(NFSProgUtils.dirCachePath) && NFSProgUtils.dirCacheList != null) {
                    filelist = NFSProgUtils.dirCacheList;
                    files = filelist.toArray(new File[]{});
                } else {
                    LogUtils.i(TAG, "procedureREADDIRPLUS query Directory");
                    ContentResolver contentResolver = mContext.getContentResolver();
                    String[] PROJECTIONS = {MediaStore.Files.FileColumns.DATA};
                    // The two LIKE patterns select direct children only: "%dir/%" matches anything
                    // below the directory, and the NOT LIKE on "%dir/%/%" drops entries nested
                    // deeper.
                    String selection = MediaStore.Files.FileColumns.DATA + " like ? ESCAPE '\\' AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE ? ESCAPE '\\'";
                    // Backslash, % and _ are escaped so they match literally under ESCAPE '\'. For
                    // example, "/a/my_dir" becomes "/a/my\_dir", and the arguments become
                    // "%/a/my\_dir/%" and "%/a/my\_dir/%/%".
                    String likePath = requesPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                    String[] selectionArgs = new String[]{"%" + likePath + "/%", "%" + likePath + "/%/%"};
                    Uri uri = MediaStore.Files.getContentUri("external");
                    Cursor cursor = contentResolver.query(uri, PROJECTIONS, selection, selectionArgs, null);
                    LogUtils.i(TAG, "procedureREADDIRPLUS, SIZE:" + cursor.getCount());
                    // The row count chooses the source: below 10000 rows the cursor is closed and
                    // the directory is listed from the file system; at 10000 or more, the listing
                    // is built from the media database rows.
                    if (cursor.getCount() < 10000) {
                        cursor.close();
                        files = dirFile.listFiles();
                    } else {
                        LogUtils.i(TAG, "query path begin");
                        files = new File[cursor.getCount()];
                        try {
                            int index = 0;
                            while (cursor.moveToNext()) {
                                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                                File file1 = new File(data);
                                files[index] = file1;
                                index++;
                            }
                            LogUtils.i(TAG, "query path end");
                        } catch (Exception e) {
                            LogUtils.e(TAG, "procedureREADDIRPLUS query path failed! ", e);
                        } finally {
                            cursor.close();
                        }
                    }
                    LogUtils.i(TAG, "procedureREADDIRPLUS received all files " + files);
                    // listFiles can return null, for example for an unreadable directory; an empty
                    // array keeps the length checks below valid.
                    if (files == null) {
                        files = new File[0];
                    }
                    // Only listings of more than 3000 entries are cached. The content listener
                    // moves from the previously cached path to this one so the cache follows the
                    // directory now being served.
                    if (files.length > 3000) {
                        ContentListener.stopListening(NFSProgUtils.dirCachePath);
                        ContentListener.startListening(requesPath);
                        NFSProgUtils.dirCachePath = requesPath;
                        NFSProgUtils.dirCacheList = Arrays.asList(files);
                    }
                }
            }
            FolderChangeObserver.observe(requesPath);
            m_pOutStream.write(0);
            write(true);
            writeFattr3(requesPathID, false);
            write(cookieverf);
            // At most 3000 entries per reply, starting at the index equal to the cookie. With 7000
            // entries, cookie 0 gives maxSize 3000 and eof false; cookie 6000 gives maxSize 7000
            // and eof true.
            int maxSize = Math.min(files.length, (int)cookie + 3000);
            DirManagementHelper.INSTANCE.dealDir(m_pOutStream, cookie, (int)cookie, maxSize, files);
            boolean eof = (maxSize == files.length);
            LogUtils.i(TAG, "procedureREADDIRPLUS eof: " + eof + "   max:" + maxSize +"  total:" + files.length);
            write(false);// no more entries;
            write(eof); //eof
        } catch (Exception e) {
            // The exception is only logged; no status is written here.
            LogUtils.e(TAG, "procedureREADDIRPLUS: ", e);
        }
    }

    /**
     * READLINK replies with the not-supported status followed by a false attributes flag.
     */
    public void procedureREADLINK() {
        LogUtils.i(TAG, "procedureREADLINK: Not Support yet!");
        write(10004); // NFS3ERR_NOTSUPP
        write(false);
    }

    /**
     * READPATH reads a file by client path instead of a handle. Its arguments come in the order
     * offset, count, path, and on success it replies like READ.
     */
    public void procedureREADPATH() {
        LogUtils.d(TAG, "procedureREADPATH");
        int status = 0;
        int eof = 0;
        Opaque data = new Opaque();
        long offset = m_pInStream.readLong();
        int count = m_pInStream.readInt();
        data.setSize(count);
        Nfs_fh3 filePathFh3;
        filePathFh3 = readNfs_fh3();
        String filePath = new String(filePathFh3.contents, StandardCharsets.UTF_8);
        filePath = resolveClientPath(filePath);
        LogUtils.i(TAG, "process: procedureREADPATH  filePath: " + filePath);
        File file = new File(filePath);
        // A ".." segment or a missing file replies with status 2 and nothing more.
        if (containsParentReference(filePath) || !file.exists()) {
            LogUtils.w(TAG, "process: procedureREADPATH  filePath: " + filePath + "  not exist!");
            write(2);
            return;
        }
        filePath = StringUtils.normalizePath(file.getAbsolutePath());

        try {
            RandomAccessFile raf = null;
            synchronized (NFSProgUtils.readFileMapLock) {
                // Unlike READ, a cached handle is reused at any offset, including 0; the cache
                // shares the same 10-entry limit and lock as READ.
                if (NFSProgUtils.randomAccessFileHashMapRead.containsKey(filePath)) {
                    raf = NFSProgUtils.randomAccessFileHashMapRead.get(filePath);
                } else {
                    raf = new RandomAccessFile(filePath, "r");
                    if (NFSProgUtils.randomAccessFileHashMapRead.size() >= 10) {
                        FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapRead);
                    }
                    NFSProgUtils.randomAccessFileHashMapRead.put(filePath, raf);
                    ContentListener.startListeningSingleFile(filePath);
                }
            }
            if (raf != null) {
                try {
                    synchronized (raf) {
                        raf.seek(offset);
                        count = raf.read(data.contents);
                        if (count == -1) {
                            count = 0;
                        }
                        eof = (raf.read() == -1) ? 1 : 0;
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, "Exception during read, retrying...", e);
                    synchronized (NFSProgUtils.readFileMapLock) {
                        FileMap.getInstance().removeRandomFileCache(NFSProgUtils.randomAccessFileHashMapRead, filePath);
                        raf = new RandomAccessFile(filePath, "r");
                        NFSProgUtils.randomAccessFileHashMapRead.put(filePath, raf);
                        raf.seek(offset);
                        count = raf.read(data.contents);
                        if (count == -1) {
                            count = 0;
                        }
                        eof = (raf.read() == -1) ? 1 : 0;
                    }
                }
            }
            LogUtils.d(TAG, "procedureRead end");
        } catch (Exception e) {
            LogUtils.e(TAG, "procedureRead error!", e);
            status = 5;
            synchronized (NFSProgUtils.readFileMapLock) {
                FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapRead);
            }
        }
        // On failure only status 5 is written; the attributes and data follow only on success.
        write(status);
        if (status == 0) {
            write(true);
            writeFattr3(FileMap.getInstance().getIDByPath(filePath), true);

            write(count);
            write(eof == 1);
            write(data.length);
            m_pOutStream.write(data.contents, data.length);
            int padding = data.length & 0x03;
            if (padding != 0) {
                byte[] padBytes = {0, 0, 0, 0};
                m_pOutStream.write(padBytes, 4 - padding);
            }
        }
    }

    /**
     * READTHUMBNAIL: takes a quality value and a client path, and replies with a status and, on
     * success, the thumbnail bytes as a padded opaque.
     */
    public void procedureREADTHUMBNAIL() {
        int status = 0;
        Opaque imageBuff = new Opaque();
        int quality = m_pInStream.readInt();
        Nfs_fh3 filePathFh3 = readNfs_fh3();
        String filePath = new String(filePathFh3.contents);
        // The phone's client (PFDCallback) asks by its thumbnail's name: the picture's path with ".suffix_thm" after it
        while (filePath.endsWith(".suffix_thm")) {
            filePath = filePath.substring(0, filePath.length() - ".suffix_thm".length());
        }
        String pathHEAD = Environment.getExternalStorageDirectory().getPath();
        if (filePath.startsWith("/sdcard")) {
            filePath = pathHEAD + filePath.substring("/sdcard".length());
        } else if (!filePath.startsWith(pathHEAD)) {
            filePath = pathHEAD + filePath;
        }
        LogUtils.i(TAG, "procedureREADTHUMBNAIL quality: " + quality + ", filePath: " + filePath + "  pathHEAD:" + pathHEAD);
        // No thumbnail is returned when a .suffix_thm file exists next to the source
        File file1 = new File(filePath + ".suffix_thm");
        // Statuses chosen here: 17 for a ".." segment or a missing source (which is also removed
        // from FileMap), 101 when a sibling file with the thumbnail suffix exists, 100 when no
        // thumbnail could be made, otherwise 0.
        if (containsParentReference(filePath)) {
            status = 17;
        } else if (file1.exists()) {
            status = 101;
        } else if (!new File(filePath).exists()) {
            status = 17;
            FileMap.getInstance().deleteFileInMap(filePath);
        } else {
            byte[] image = SCThumbnailUtils.getThumbnail(mContext, filePath, quality);
            if (image == null) {
                status = 100;
            }
            if (status == 0) {
                // The length is set before the contents because setContents replaces only the
                // array and leaves length as it was.
                imageBuff.setSize(image.length);
                imageBuff.setContents(image);
            }
        }
        write(status);
        if (status == 0) {
            write(imageBuff.length);
            m_pOutStream.write(imageBuff.contents, imageBuff.length);
            int padding = imageBuff.length & 0x03;
            if (padding != 0) {
                byte[] padBytes = {0, 0, 0, 0};
                m_pOutStream.write(padBytes, 4 - padding);
            }
        }
        LogUtils.i(TAG, "procedureREADTHUMBNAIL stat: " + status + ", filePath: " + filePath);
    }

    /**
     * REMOVE: the parent directory handle plus a name. Statuses are 13 for a ".." segment, 2 when
     * missing, 5 when deletion fails. The reply is the status and the parent's wcc_data.
     */
    public void procedureREMOVE() {
        int filePathID = getFileID();
        WccData wcc = new WccData();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);
        Nfs_fh3 fh3 = readNfs_fh3();
        String filePath = contentPath + '/' + fh3;
        LogUtils.i(TAG, "procedureREMOVE: path: " + filePath);
        setAttr(wcc.before, fileInfo.fileLen, fileInfo.lastMOD);
        int status = 0;
        File file = new File(filePath);
        if (containsParentReference(filePath)) {
            status = 13;
        } else if (!file.exists()) {
            status = 2;
        } else if (!deleteFile(file)) {
            status = 5;
        }
        wcc.after.setAttributesID(filePathID);
        LogUtils.i(TAG, "Remove file result: " + status);
        write(status);
        writeWccData(wcc, false);
    }

    /**
     * REMOVEBATCH: the request is one opaque holding a JSON array of client paths. Each path is
     * removed recursively, and the reply carries a JSON array of per-path results in the same
     * order.
     */
    public void procedureREMOVEBATCH() {
        Nfs_fh3 fileInfoFh3 = readNfs_fh3();
        String filePathJson = new String(fileInfoFh3.contents);
        Gson gson = new Gson();
        ArrayList<String> filePathList = gson.fromJson(filePathJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        // One slot per input path, starting at 0; a slot becomes 1 only when that path's deletion
        // succeeds. For three paths where the second is missing, the reply is [1,0,1].
        ArrayList<Integer> status = new ArrayList<>(Collections.nCopies(filePathList.size(), 0));
        int index = 0;
        for (String filePath: filePathList) {
            // Each path goes through transferPath, so "/sdcard/a" and "a" both resolve under the
            // external storage path.
            filePath = transferPath(filePath);
            File file = new File(filePath);
            if (containsParentReference(filePath)) {
                LogUtils.e(TAG, "procedureREMOVEBATCH remove " + filePath + " error! invalid path!");
            } else if (file.exists()) {
                try {
                    boolean result = deleteFile(file);
                    if (result){
                        status.set(index, 1);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "procedureREMOVEBATCH remove " + filePath + " error!", e);
                }
            } else {
                LogUtils.e(TAG, "procedureREMOVEBATCH remove " + filePath + " error! file not exists or permission error!");
            }
            index++;
        }

        int finalStatus = 0;
        // The list is empty only when the JSON array was empty, and then status 5 is sent with no
        // body.
        if (status.isEmpty()) {
            finalStatus = 5;
        }
        write(finalStatus);
        if (finalStatus == 0) {
            byte[] jsonBytes = gson.toJson(status).getBytes(StandardCharsets.UTF_8);
            int len = jsonBytes.length;
            write(len);
            m_pOutStream.write(jsonBytes, len);
            int paddingLen = len & 0x03;
            if (paddingLen != 0) {
                byte[] padding = {0x00, 0x00, 0x00, 0x00};
                m_pOutStream.write(padding, 4 - paddingLen);
            }
        }
        LogUtils.i(TAG, "procedureREMOVEBATCH stat: " + finalStatus + "  succeedSize:" + status.size() + " totalSize:" + filePathList.size() + " pathJson: " + filePathJson);
    }

    /**
     * RENAME: reads a (directory handle, name) pair for the source and another for the
     * destination, moves the file, and on success replies with wcc_data for both directories.
     */
    public void procedureRENAME() {
        int filePathIDFrom = getFileID();
        LogUtils.d(TAG, "filePathIDTO: " + filePathIDFrom);
        String contentPathFrom = StringUtils.normalizePath(FileMap.getInstance().getPathByID(filePathIDFrom));
        LogUtils.d(TAG, "contentPathFrom: " + contentPathFrom);
        String contentPathDir = FileMap.getInstance().getPathByID(filePathIDFrom);
        FileMap.FileInfo fileInfoFrom = FileMap.getInstance().getInfoByPath(contentPathDir);
        Nfs_fh3 fileFh3 = readNfs_fh3();
        String filePathFrom = contentPathFrom + "/" + fileFh3;
        LogUtils.d(TAG, "pathFrom: " + filePathFrom);

        // The second handle is read only after the first name, matching the argument order on the
        // wire.
        int filePathIDTo = getFileID();
        LogUtils.d(TAG, "filePathIDTO: " + filePathIDTo);
        String contentPathTo = StringUtils.normalizePath(FileMap.getInstance().getPathByID(filePathIDTo));
        LogUtils.d(TAG, "contentPathTo: " + contentPathTo);

        contentPathDir = FileMap.getInstance().getPathByID(filePathIDTo);
        FileMap.FileInfo fileInfoTo = FileMap.getInstance().getInfoByPath(contentPathDir);
        Nfs_fh3 fileFh32 = readNfs_fh3();
        String filePathTo = contentPathTo + "/" + fileFh32;
        LogUtils.d(TAG, "pathTo: " + filePathTo);

        WccData wcc = new WccData();
        WccData wcc2 = new WccData();
        setAttr(wcc.before, fileInfoFrom.fileLen, fileInfoFrom.lastMOD);
        setAttr(wcc2.before, fileInfoTo.fileLen, fileInfoTo.lastMOD);
        LogUtils.i(TAG, "procedureRENAME: pathFrom: " + filePathFrom + ", pathTo: " + filePathTo);
        int status = 0;
        File file = new File(filePathFrom);
        File file2 = new File(filePathTo);
        // Statuses: 13 for a ".." segment in either path, 2 when the source is missing, 17 when
        // the destination exists, since no existing file is overwritten, and 5 when the move
        // throws.
        if (containsParentReference(filePathFrom) || containsParentReference(filePathTo)) {
            LogUtils.i(TAG, "Rename failed, invalid path!");
            status = 13;
        } else if (!file.exists()) {
            LogUtils.i(TAG, "Rename failed, src file not exist!");
            status = 2;
        } else if (file2.exists()) {
            LogUtils.i(TAG, "Rename failed, dest file already exist!");
            status = 17;
        } else {
            Path sourcePath = Paths.get(filePathFrom);
            Path destinationPath = Paths.get(filePathTo);
            try {
                // ATOMIC_MOVE makes Files.move throw when the move cannot be done as one step,
                // such as across file systems, and that case becomes status 5.
                Files.move(sourcePath, destinationPath, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
               LogUtils.e(TAG, "rename file error, ", e);
               status = 5;
            }
            LogUtils.d(TAG, "Rename result: " + status);
        }

        // A failed rename replies with the status alone; both wcc_data blocks are written only on
        // success.
        write(status);
        if (status == 0) {
            int atty_id = FileMap.getInstance().getIDByPath(contentPathFrom);
            wcc.after.setAttributesID(atty_id);

            int atty_id2 = FileMap.getInstance().getIDByPath(contentPathTo);
            wcc2.after.setAttributesID(atty_id2);

            writeWccData(wcc, false);
            writeWccData(wcc2, false);
        }
    }

    /**
     * RMDIR behaves like REMOVE, and because deleteFile recurses, a non-empty directory is removed
     * together with its contents.
     */
    public void procedureRMDIR() {
        int filePathID = getFileID();
        WccData wcc = new WccData();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);
        Nfs_fh3 fileFh3 = readNfs_fh3();
        String filePath = contentPath + '/' + fileFh3;
        LogUtils.i(TAG, "procedureRMDIR: pathFrom: " + filePath);
        setAttr(wcc.before, fileInfo.fileLen, fileInfo.lastMOD);
        int status = 0;
        File file = new File(filePath);
        if (containsParentReference(filePath)) {
            status = 13;
        } else if (!file.exists()){
            status = 2;
        } else if (!deleteFile(file)) {
            status = 5;
        }
        LogUtils.i(TAG, "Remove dir result: " + status);
        wcc.after.setAttributesID(filePathID);
        write(status);
        writeWccData(wcc, false);
    }

    /**
     * SETATTR: reads the sattr3 and then the optional guard time, and applies only the size. Mode,
     * owner and times are consumed but not applied.
     */
    public void procedureSETATTR() {
        LogUtils.i(TAG, "process: SETATTR");
        int filePathID = getFileID();
        Sattr3 sattr3 = new Sattr3();
        read(sattr3);
        Nfstime3 nfstime3 = new Nfstime3(1, 0);
        // A guard value of 1 means a ctime follows; it is read to keep the stream aligned and is
        // not compared.
        int guard = m_pInStream.readInt();
        if (guard == 1) {
            read(nfstime3);
        }
        // An unknown ID or a missing file replies with status 2 alone.
        String filePath = FileMap.getInstance().getPathByID(filePathID);
        if (Objects.equals(filePath, "") || new File(filePath).exists() == false) {
            write(2);
            return;
        }
        // setLength truncates the file or extends it: size 0 empties it, and a larger size grows
        // it. The try-with-resources closes the handle before the media scan; a failure replies
        // with status 5 alone.
        if (sattr3.set_it_size) {
            try {
                try (RandomAccessFile raf = new RandomAccessFile(filePath, "rw")) {
                    raf.setLength(sattr3.size);
                }
                scanFile(filePath);
            } catch (Exception e) {
                LogUtils.e(TAG, "procedureSETATTR error ", e);
                write(5);
                return;
            }
        }
        // Size and time are read from FileMap after the size change and used for the "before"
        // block below.
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(filePath);
        long fileLen = fileInfo.fileLen;
        LogUtils.i(TAG, "setattr, len:" + fileLen);
        write(0);
        // write wccdata
        {
            // The wcc "before" block is written inline: a true flag, the size, then the same
            // whole-second time for mtime and ctime with nanoseconds 0.
            write(true);
            write(fileLen);
            write((int) (fileInfo.lastMOD / 1000));
            write(0);
            write((int) (fileInfo.lastMOD / 1000));
            write(0);
        }
        // write post_op_attr
        write(true);
        // The "after" attributes follow a true flag and are read from the file itself.
        writeFattr3(filePathID, false);
    }

    /**
     * SYMLINK replies with the not-supported status and wcc_data whose "before" and "after" flags
     * are both false.
     */
    public void procedureSYMLINK() {
        LogUtils.i(TAG, "procedureSYMLINK: NFS3ERR_NOTSUPP");
        write(10004);
        write(false);
        write(false);
    }

    /**
     * WRITE: reads offset, count, stable and the data opaque, writes the data through the shared
     * write-handle cache before replying, and echoes count and stable with verifier 0. On failure,
     * status 5 and the wcc_data are all that is sent.
     */
    public void procedureWRITE() {
        int filePathID = getFileID();
        String contentPath = FileMap.getInstance().getPathByID(filePathID);
        WccData wcc = new WccData();
        long offset = m_pInStream.readLong();
        int count = m_pInStream.readInt();
        int stable = m_pInStream.readInt(); // echoed back in the reply
        Opaque data = readOpaque();
        LogUtils.d(TAG, "procedureWRITE offset: " + offset + ", count: " + count);
        // The "before" attributes come from FileMap's cached info for the file, captured ahead of
        // the write.
        FileMap.FileInfo fileInfo = FileMap.getInstance().getInfoByPath(contentPath);
        long fileLen = fileInfo.fileLen;
        long time = fileInfo.lastMOD;
        setAttr(wcc.before, fileLen, time);
        writeTask task = new writeTask(contentPath, offset, data);
        task.run(); // written before the reply, so a failed write is reported to the client
        // The task sets failed only when its outer catch runs, so the status reflects even the
        // retried write.
        write(task.failed ? 5 : 0);
        wcc.after.setAttributesID(filePathID);
        // The "after" attributes use the cache path of writeFattr3, which takes size and time from
        // FileMap for a regular file.
        writeWccData(wcc, true);
        if (task.failed) {
            return;
        }
        // The client's requested count is echoed back, not a byte count measured during the write.
        write(count);
        write(stable);
        long writeVerf = 0;
        write(writeVerf);
    }

    /**
     * Dispatch: table index = procedure number. Entries 0 to 21 follow NFS version 3 numbering,
     * and 22 to 29 are the extra procedures. getMethod finds only public no-argument methods, so a
     * procedure renamed or made non-public falls into the catch and returns 2.
     */
    @Override
    public int process(IInputStream src, IOutputStream dst, ProcessParam param) {
        final String TAG_PROCEDURE_PREFIX = "procedure";
        final String[] methods = new String[]{TAG_PROCEDURE_PREFIX + "NULL",
                TAG_PROCEDURE_PREFIX + "GETATTR",
                TAG_PROCEDURE_PREFIX + "SETATTR",
                TAG_PROCEDURE_PREFIX + "LOOKUP",
                TAG_PROCEDURE_PREFIX + "ACCESS",
                TAG_PROCEDURE_PREFIX + "READLINK",
                TAG_PROCEDURE_PREFIX + "READ",
                TAG_PROCEDURE_PREFIX + "WRITE",
                TAG_PROCEDURE_PREFIX + "CREATE",
                TAG_PROCEDURE_PREFIX + "MKDIR",
                TAG_PROCEDURE_PREFIX + "SYMLINK",
                TAG_PROCEDURE_PREFIX + "MKNOD",
                TAG_PROCEDURE_PREFIX + "REMOVE",
                TAG_PROCEDURE_PREFIX + "RMDIR",
                TAG_PROCEDURE_PREFIX + "RENAME",
                TAG_PROCEDURE_PREFIX + "LINK",
                TAG_PROCEDURE_PREFIX + "READDIR",
                TAG_PROCEDURE_PREFIX + "READDIRPLUS",
                TAG_PROCEDURE_PREFIX + "FSSTAT",
                TAG_PROCEDURE_PREFIX + "FSINFO",
                TAG_PROCEDURE_PREFIX + "PATHCONF",
                TAG_PROCEDURE_PREFIX + "COMMIT",
                TAG_PROCEDURE_PREFIX + "READTHUMBNAIL",
                TAG_PROCEDURE_PREFIX + "READCATEGORYDIR",
                TAG_PROCEDURE_PREFIX + "GETATTRPATH",
                TAG_PROCEDURE_PREFIX + "READPATH",
                TAG_PROCEDURE_PREFIX + "CREATEPATH",
                TAG_PROCEDURE_PREFIX + "REMOVEBATCH",
                TAG_PROCEDURE_PREFIX + "NOIMP",
                TAG_PROCEDURE_PREFIX + "FILECHANGENOTIFY"
        };

        // String Constant
        final String NO_SUCH_METHOD = "process:";

        int proc = param.nProc;
        // An out-of-range number returns 2 before the streams and parameters are stored, so
        // procedureNOIMP runs against the previous request's fields.
        if (proc >= methods.length) {
            procedureNOIMP();
            return 2;
        }
        // The streams and parameters must be set before invoke, because every procedure reads and
        // writes only through these fields.
        m_pInStream = src;
        m_pOutStream = dst;
        m_pParam = param;
        m_nResult = 0;

        try {
            String cmd = methods[proc];
            LogUtils.i(TAG, "name : " + cmd);
            // An exception thrown inside a procedure arrives wrapped by invoke and is handled like
            // a missing method: the result becomes 2 after whatever reply bytes that procedure had
            // already written.
            getClass().getMethod(cmd).invoke(this);
        } catch (Exception e) {
            LogUtils.e(TAG, NO_SUCH_METHOD + e);
            procedureNOIMP();
            m_nResult = 2;
        }
        return m_nResult;
    }

    @Override
    public void setLogOn(boolean on) {
    }

    /**
     * Stores the IDs in m_nUID and m_nGID; writeFattr3 still reports uid and gid as 0.
     */
    public void setUserID(int uid, int gid) {
        m_nUID = uid;
        m_nGID = gid;
    }

    /**
     * Write the fattr3 attributes of the file with the given ID to the output stream
     * @param filePathID ID of the file in the file map
     * @param getLastModifiedFromCache Whether to take size and modification time of a regular file from the cache
     */
    public void writeFattr3(int filePathID, boolean getLastModifiedFromCache) {
        // An empty path means the ID is unknown, so the cache path is turned off and the
        // attributes are read from a File built on the empty path.
        String path = FileMap.getInstance().getPathByID(filePathID);
        if (path.equals("")) {
            getLastModifiedFromCache = false;
        }
        boolean isDir;
        // Cached info is fetched only for a known path; the cache path below is used only for a
        // regular file when the caller asks for it.
        FileMap.FileInfo fileInfo = path.equals("") ? null : FileMap.getInstance().getInfoByPath(path);
        long fileLen = 0;
        long lastMOD = 0;
        if (getLastModifiedFromCache && fileInfo.isDir == false) {
            fileLen = fileInfo.fileLen;
            lastMOD = fileInfo.lastMOD;
            isDir = false;
        } else {
            File file = new File(path);
            isDir = file.isDirectory();
            fileLen = file.length();
            lastMOD = file.lastModified();
        }
        LogUtils.d(TAG, "writeFattr3: path: " + path + "  isDir: " + isDir + "  fileLen: " + fileLen);

        // fattr3 order: type, mode, nlink, uid, gid, size, used, rdev (two ints), fsid, fileid,
        // then atime, mtime and ctime as seconds plus nanoseconds.
        write(isDir ? 2 : 1); // NF3DIR : NF3REG
        // 0777 is an octal literal, 511 in decimal, giving read, write and execute to owner, group
        // and others.
        write(0777);
        write(1);
        write(0);
        write(0);
        // Directories report 0 for both size and used; a regular file reports its length in both.
        write(isDir ? 0 : fileLen);
        write(isDir ? 0 : fileLen);
        write(0);
        write(0);
        // 7L is a fixed file system ID written as a long, the same for every file.
        write(7L);
        // The map ID is the fileid, matching the ID that the handles carry.
        write((long) filePathID);
        // atime is the server's current time, so each reply shows the file as accessed just now.
        write((int) (System.currentTimeMillis() / 1000));
        write(0);
        // mtime and ctime both get the modification time in whole seconds; for example, 12345678
        // ms is sent as 12345 s with 0 ns.
        int timestamp = (int) (lastMOD / 1000);
        write(timestamp); // Last modified time
        write(0);

        write(timestamp);
        write(0);
    }

    /**
     * Both parts are ints, matching the two 4-byte fields that read(Nfstime3) and writeNfsTime3
     * use.
     */
    public class Nfstime3 {
        int seconds, nseconds;

        public Nfstime3(int second, int nsecond) {
            this.seconds = second;
            this.nseconds = nsecond;
        }
    }

    public class Specdata3 {
        int specdata1, specdata2;
    }

    /**
     * Serves as both handle and name: toString decodes the bytes as UTF-8, which lets a name be
     * joined to a directory path with "+". emptyFh3 returns a one-byte handle holding a single
     * space.
     */
    public static class Nfs_fh3 extends Opaque {
        public static Nfs_fh3 emptyFh3(){
            Nfs_fh3 fh3 = new Nfs_fh3();
            fh3.contents = " ".getBytes();
            fh3.length = 1;
            return fh3;
        }

        @Override
        public String toString() {
            return contents == null ? "null" : new String(contents, StandardCharsets.UTF_8);
        }
    }

    /**
     * length and contents are kept separately: setSize allocates a zeroed array of the given
     * length, while setContents swaps the array and leaves length unchanged, so callers set both.
     */
    public static class Opaque {
        public int length = 0;
        public byte[] contents = null;

        public Opaque() {
        }

        public Opaque(int len) {
            setSize(len);
        }

        public void setContents(byte[] contents) {
            this.contents = contents;
        }

        public void setSize(int len) {
            length = len;
            contents = new byte[len];
        }
    }

    /**
     * handle_follows decides whether writePost_op_fh3 writes the handle after the flag.
     */
    public class Post_op_fh3 extends Opaque {
        boolean handle_follows;
        Nfs_fh3 handle;

        public Post_op_fh3(boolean follow, Nfs_fh3 f) {
            handle_follows = follow;
            handle = f;
        }
    }

    /**
     * obj_attributes is filled for modes 0 and 1, and verf for any other mode, as readCreatehow3
     * decides.
     */
    public class Createhow3 {
        int mode;
        Sattr3 obj_attributes = new Sattr3();
        long verf;
    }

    /**
     * Each set_it flag records whether its value was present in the request; the two time defaults
     * of 1 second stay in place when no client time is sent.
     */
    public class Sattr3 {
        public int mode, uid, gid, set_it_atime, set_it_mtime;
        public long size;
        public boolean set_it_mode, set_it_uid, set_it_gid, set_it_size;
        public Nfstime3 atime = new Nfstime3(1, 0);
        public Nfstime3 mtime = new Nfstime3(1, 0);

        @Override
        public String toString() {
            return "mode: " + mode + "  uid:" + uid + "  gid:" + gid + " size:" + size;
        }
    }

    /**
     * attributes_follow starts as true, so an instance must get setAttributes before it is written
     * unless the flag is cleared, as LINK does.
     */
    public class Per_op_attr {
        boolean attributes_follow = true;
        WccAttr attributes;

        public void setAttributes(WccAttr wcc) {
            attributes = wcc;
        }
    }

    /**
     * Holds only a file ID; the attributes are looked up when the reply is written. The default ID
     * of 0 is what gets written if none is set.
     */
    public class PostOpAttr {
        boolean attributes_follow = true;
        int attributesID = 0;

        public void setAttributesID(int fileID) {
            attributesID = fileID;
        }
    }

    /**
     * Both halves are created up front so callers only fill in the "before" attributes and the
     * "after" ID.
     */
    public class WccData {
        Per_op_attr before;
        PostOpAttr after;

        public WccData() {
            before = new Per_op_attr();
            after = new PostOpAttr();
        }
    }

    public class WccAttr {
        long size;
        Nfstime3 ctime, mtime;

        /**
         * The arguments come as mtime then ctime, but each is stored into its named field; setAttr
         * passes the same time for both.
         */
        public WccAttr(long size, Nfstime3 mtime, Nfstime3 ctime) {
            this.size = size;
            this.ctime = ctime;
            this.mtime = mtime;
        }
    }

    /**
     * Writes data at an offset through a RandomAccessFile cached per path, and sets failed when
     * the write cannot be completed. procedureWRITE calls run directly and reads failed
     * afterwards.
     */
    public class writeTask implements Runnable {
        private final String path;
        private final long offset;
        private final Opaque data;
        boolean failed;

        public writeTask(String filePath, long offset, Opaque data) {
            this.path = filePath;
            this.offset = offset;
            this.data = data;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "procedureWrite begin");
            try {
                // The whole lookup, open and write run under writeFileMapLock, so writes to cached
                // handles are serialised across threads.
                synchronized (NFSProgUtils.writeFileMapLock) {
                    RandomAccessFile raf = null;
                    // A cached handle is reused at any offset. Mode "rw" creates the file if it
                    // does not exist yet. When the cache holds 3 handles, the map is passed to
                    // clearRandomFileMap before the new one is added.
                    if (NFSProgUtils.randomAccessFileHashMapWrite.containsKey(path)) {
                        raf = NFSProgUtils.randomAccessFileHashMapWrite.get(path);
                    } else {
                        raf = new RandomAccessFile(path, "rw");
                        if (NFSProgUtils.randomAccessFileHashMapWrite.size() >= 3) {
                            FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapWrite);
                        }
                        NFSProgUtils.randomAccessFileHashMapWrite.put(path, raf);
                        ContentListener.startListeningSingleFile(path);
                    }
                    if (raf != null) {
                        try {
                            raf.seek(offset);
                            raf.write(data.contents);
                        } catch (Exception e) {
                            // One retry after a failed write: the cached handle is dropped, the
                            // file is reopened, and the seek and write are repeated. Re-entering
                            // the lock this thread already holds is allowed for Java monitors.
                            synchronized (NFSProgUtils.writeFileMapLock) {
                                FileMap.getInstance().removeRandomFileCache(NFSProgUtils.randomAccessFileHashMapWrite, path);
                                raf = new RandomAccessFile(path, "rw");
                                NFSProgUtils.randomAccessFileHashMapWrite.put(path, raf);
                                raf.seek(offset);
                                raf.write(data.contents);
                            }
                        }
                    }
                }
                LogUtils.d(TAG, "procedureWrite end");
            } catch (Exception e) {
                LogUtils.e(TAG, "procedureWrite error!", e);
                // Set only when the retry also fails or the open itself throws; the cached write
                // handles are then handed to clearRandomFileMap.
                failed = true;

                synchronized (NFSProgUtils.writeFileMapLock) {
                    FileMap.getInstance().clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapWrite);
                }
            }
        }
    }
}
