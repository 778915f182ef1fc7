/*
 * Defines the clipboard-sync message format: a generic envelope pairing a msgId taken from the
 * CLIP_MSG_ID constants with a payload, plus one nested payload class per message kind. Incoming
 * text is parsed with getClipboardDataFromWsDataStr, which unwraps a WsData envelope down to the
 * typed payload. The clipboard payload marks its wire fields with @Expose. With a Gson built by
 * excludeFieldsWithoutExposeAnnotation, as testJson uses, local-only data such as share-hub mount
 * info and file paths stays out of the JSON. testJson round-trips each payload through Gson and
 * logs the JSON.
 */
package com.motorola.mobiledesktop.service.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;
import com.motorola.mobiledesktop.ShareHubMountInfo;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClipboardData<T> {
    private static final String TAG = "ClipboardData";
    /**
     * Message kinds for msgId. The ids skip values and the settings ids start at 100, so compare
     * against these constants rather than relying on their order.
     */
    public static final int CLIP_MSG_ID_NEGO = 1;
    public static final int CLIP_MSG_ID_CONFIRM = 2;
    public static final int CLIP_MSG_ID_UPDATE_NOTIFY = 3;
    public static final int CLIP_MSG_ID_PULL = 4;
    public static final int CLIP_MSG_ID_PULL_RESPONSE = 5;
    public static final int CLIP_MSG_ID_PULL_CANCEL = 6;
    public static final int CLIP_MSG_ID_CLOSE = 7;
    public static final int CLIP_MSG_ID_GLOBAL_SETTINGS_ENABLE = 100;
    public static final int CLIP_MSG_ID_GLOBAL_SETTINGS_DISABLE = 101;
    public static final int CLIP_MSG_ID_SYNC_SUPPORT_FILES = 10;
    public static final int CLIP_MSG_ID_SYNCED = 12;

    private int msgId;
    private T data;

    public ClipboardData(int msgId, T data) {
        this.msgId = msgId;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * Prints only msgId and leaves the payload, which may hold clipboard text, out of the string.
     */
    @Override
    public String toString() {
        return "ClipboardData{" +
                "msgId=" + msgId +
                '}';
    }

    /**
     * Parses a whole WsData message and returns just the innermost payload. It builds the type
     * WsData<ClipboardData<type>> so Gson binds the inner data to the requested class instead of a
     * generic map, and the cast to T relies on that. Returns null when the envelope carries no
     * data. Example: the JSON in testJson with type ClipboardDataNego yields a ClipboardDataNego
     * whose version is 1.
     */
    public static <T> T getClipboardDataFromWsDataStr (String wsDataStr, Class <T> type) {
        Type[] typeArguments = new Type[]{new ParameterizedTypeImpl(ClipboardData.class, new Class[]{type}, 1)};
        Type wsDataType = new ParameterizedTypeImpl(WsData.class, typeArguments, 1);
        WsData wsData = new Gson().fromJson(wsDataStr, wsDataType);
        if(wsData.getData() != null){
            return (T) ((ClipboardData) wsData.getData()).getData();
        }
        return null;
    }

    /**
     * Debug round-trip for each payload kind: serialize, parse back, serialize again, and log the
     * JSON from both passes. A field that is present in the first log but missing from the phase 2
     * log did not survive parsing.
     */
    public static void testJson(){
        ClipboardDataNego d1 = new ClipboardDataNego(1);
        String json = new Gson().toJson(d1);
        MotoDesktopLog.d (TAG, "nego:" + json);
        d1= new Gson().fromJson(json, ClipboardDataNego.class);
        json = new Gson().toJson(d1);
        MotoDesktopLog.d (TAG, "nego: phase 2" + json);

        ClipboardDataConfirm d2 = new ClipboardDataConfirm(1);
        json = new Gson().toJson(d2);
        MotoDesktopLog.d (TAG, "confirm:" + json);
        d2= new Gson().fromJson(json, ClipboardDataConfirm.class);
        json = new Gson().toJson(d2);
        MotoDesktopLog.d (TAG, "confirm: phase 2" + json);

        // FileInfo reads these relative paths from disk. When no such file exists, File.length()
        // gives 0 and isDirectory() is false, so each entry gets size 0 and attr
        // FILE_ATTRIBUTE_NORMAL.
        ArrayList<String> files = new ArrayList<>();
        files.add("abc");
        files.add("123");
        ClipboardDataClipboard d3 = new ClipboardDataClipboard(2,"update", files);
        // Expose-only Gson: shareHubMountInfo and FileInfo.path are left out of the JSON, and on
        // the parse back path is not filled from it.
        json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(d3);
        MotoDesktopLog.d (TAG, "notify:" + json);
        d3= new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ClipboardDataClipboard.class);
        json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(d3);
        MotoDesktopLog.d (TAG, "notify: phase 2" + json);

        ClipboardDataPull d4 = new ClipboardDataPull(2);
        json = new Gson().toJson(d4);
        MotoDesktopLog.d (TAG, "pull:" + json);
        d4= new Gson().fromJson(json, ClipboardDataPull.class);
        json = new Gson().toJson(d4);
        MotoDesktopLog.d (TAG, "pull: phase 2" + json);

        ClipboardDataPullResponse d5 = new ClipboardDataPullResponse(3,2, 0);
        json = new Gson().toJson(d5);
        MotoDesktopLog.d (TAG, "response:" + json);
        d5= new Gson().fromJson(json, ClipboardDataPullResponse.class);
        json = new Gson().toJson(d5);
        MotoDesktopLog.d (TAG, "response: phase 2" + json);


        ClipboardDataPullCancel d6 = new ClipboardDataPullCancel(1);
        json = new Gson().toJson(d6);
        MotoDesktopLog.d (TAG, "cancel:" + json);
        d6= new Gson().fromJson(json, ClipboardDataPullCancel.class);
        json = new Gson().toJson(d6);
        MotoDesktopLog.d (TAG, "cancel: phase 2" + json);

        ClipboardDataClose d7 = new ClipboardDataClose(1,"user");
        json = new Gson().toJson(d7);
        MotoDesktopLog.d (TAG, "close:" + json);
        d7= new Gson().fromJson(json, ClipboardDataClose.class);
        json = new Gson().toJson(d7);
        MotoDesktopLog.d (TAG, "close: phase 2" + json);

        // Full message sent through the typed parser; the inner data object becomes a
        // ClipboardDataNego with version 1.
        ClipboardDataNego d8 = getClipboardDataFromWsDataStr("{\"ver\":\"3.0.0\",\"deviceId\":\"0a2d-desktop.example\",\"serviceId\":8,\"data\":{\"msgId\":1,\"data\":{\"version\":1}}}", ClipboardDataNego.class);
        json = new Gson().toJson(d8);
        MotoDesktopLog.d (TAG, "nego: phase 3" + json);
    }

    /**
     * Version handshake payload that serializes to a single version field.
     */
    public static class ClipboardDataNego {
        private int version;
        public ClipboardDataNego(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }
    /**
     * Same JSON shape as the negotiation payload; only the envelope's msgId tells the two apart.
     */
    public static class ClipboardDataConfirm extends ClipboardDataNego {
        public ClipboardDataConfirm(int version) {
            super(version);
        }
    }
    public static class ClipboardDataSupportFiles {
        private boolean enabled;

        public ClipboardDataSupportFiles(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class ClipboardDataClipboard {
        @Expose
        private int clipId;
        @Expose
        private String text;
        @Expose
        private String storage;

        private List<ShareHubMountInfo> shareHubMountInfo;
        @Expose
        private FileInfo[] filelist;

        /**
         * Rebuilds filelist from paths, reading each file's name, size and type at the moment of
         * the call. A null list keeps the current files. An empty list gives a zero-length array,
         * which getFileCount reports as 0.
         */
        public void setFileList(List<String> list) {
            if (list != null) {
                filelist = new FileInfo[list.size()];
                for (int i = 0; i < list.size(); i ++) {
                    filelist[i] = new FileInfo(list.get(i));
                }
            }
        }

        @Override
        public ClipboardDataClipboard clone() {
            return new ClipboardDataClipboard(clipId, text, filelist, storage);
        }

        /**
         * A null or empty files list leaves filelist null, while setFileList(List) stores an empty
         * array for an empty list. Both count as zero files.
         */
        public ClipboardDataClipboard(int clipId, String text, List<String> files) {
            this.clipId = clipId;
            this.text = text;
            if(files != null && files.size()>0) {
                FileInfo[] filesInfo = new FileInfo[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    filesInfo[i] = new FileInfo(files.get(i));
                }
                filelist = filesInfo;
            }
        }

        /**
         * Copies the elements into a new array, so later changes to the caller's array do not show
         * here, although the FileInfo objects themselves are shared. Null keeps the current list.
         */
        public void setFileList(FileInfo[] filelist) {
            if (filelist != null) {
                this.filelist = new FileInfo[filelist.length];
                for (int i = 0; i< filelist.length; i++) {
                    this.filelist[i] = filelist[i];
                }
            }
        }

        public ClipboardDataClipboard(int clipId, String text, FileInfo[] files, String storage) {
            this.clipId = clipId;
            this.text = text;
            this.storage = storage;
            // Going through setFileList means a null files argument leaves filelist null.
            setFileList(files);
        }

        /**
         * Leaves text, storage and filelist null, which isEmpty reports as empty.
         */
        public ClipboardDataClipboard() {
            clipId = 0;
        }

        /**
         * Resets the content but keeps clipId and shareHubMountInfo.
         */
        public void clear() {
            clearText();
            clearFileList();
            storage = null;
        }

        public void clearFileList() {
            filelist = null;
        }

        public void clearText() {
            text = null;
        }

        public int getClipId() {
            return clipId;
        }

        public int getFileCount(){
            return filelist == null ? 0 : filelist.length;
        }

        public FileInfo[] getFileList() {
            return filelist;
        }

        public List<ShareHubMountInfo> getShareHubMountInfo() {
            return shareHubMountInfo;
        }

        public String getText() {
            return text;
        }

        /**
         * Empty means no text (null or "") and no files; storage is not considered.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(text) && getFileCount() == 0;
        }

        public void setClipId(int clipId) {
            this.clipId = clipId;
        }

        public void setShareHubMountInfo(List<ShareHubMountInfo> shareHubMountInfo) {
            this.shareHubMountInfo = shareHubMountInfo;
        }

        public void setStorage(String storage) {
            this.storage = storage;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Text goes through Utils.maskString, and files and storage are left out, keeping raw
            // clipboard content out of the string.
            return "ClipboardDataClipboard{" +
                    "clipId=" + clipId +
                    ", text=" + Utils.maskString(text) +
                    "}";
        }

        /**
         * One file entry on the wire: name, size and attribute bits. The local path stays out of
         * expose-only JSON.
         */
        public static class FileInfo {
            /**
             * Bit flags combined in attr. isDirectory tests only the DIRECTORY bit, so attr 0x30
             * (directory plus archive) still counts as a directory, since 0x30 & 0x10 = 0x10.
             */
            public static final int FILE_ATTRIBUTE_READONLY = 0x00000001;
            public static final int FILE_ATTRIBUTE_HIDDEN = 0x00000002;
            public static final int FILE_ATTRIBUTE_SYSTEM = 0x00000004;
            public static final int FILE_ATTRIBUTE_DIRECTORY = 0x00000010;
            public static final int FILE_ATTRIBUTE_ARCHIVE = 0x00000020;
            public static final int FILE_ATTRIBUTE_NORMAL = 0x00000080;
            /**
             * Expose-only Gson skips this field in both directions, so path is only known on the
             * side that built the entry from a local file.
             */
            @Expose (deserialize = false, serialize = false)
            private String path = "";
            @Expose
            private String name = "";
            @Expose
            private Long size = new Long(0);
            @Expose
            private long attr = 0;

            /**
             * Reads name, length and type from the file system once, at construction, so the
             * values do not follow later changes to the file. This constructor sets attr only to
             * DIRECTORY or NORMAL.
             */
            public FileInfo(String path) {
                File file = new File(path);
                this.path = path;
                this.name = file.getName();
                this.size = file.length();
                this.attr = file.isDirectory() ? FILE_ATTRIBUTE_DIRECTORY : FILE_ATTRIBUTE_NORMAL;
            }
            /**
             * For entries described by the peer; path keeps its empty initial value.
             */
            public FileInfo(String name, Long size, long attr) {
                this.name = name;
                this.size = size;
                this.attr = attr;
            }
            public long getAttr() {
                return attr;
            }

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public Long getSize() {
                return size;
            }

            public boolean isDirectory() {
                return ((attr & FILE_ATTRIBUTE_DIRECTORY) != 0);
            }
        }
    }

    public static class ClipboardDataSynced {
        public final int clipId;
        public ClipboardDataSynced(int clipId){
            this.clipId = clipId;
        }
    }

    public static class ClipboardDataPull {
        private int clipId;

        public ClipboardDataPull(int clipId) {
            this.clipId = clipId;
        }

        public int getClipId () {
            return clipId;
        }
    }

    /**
     * Reply to a pull. requestId and clipId tie the reply to a request and a clip, and error
     * carries a code such as the ERROR_ constants.
     */
    public static class ClipboardDataPullResponse {
        public static final int ERROR_INVALID_PULL_REQUEST = 1;
        public static final int ERROR_OBSOLETE_CLIP = 2;

        private int requestId;
        private int clipId;
        private int error;

        public ClipboardDataPullResponse(int requestId, int clipId, int error) {
            this.requestId = requestId;
            this.clipId = clipId;
            this.error = error;
        }

        public int getClipId() {
            return clipId;
        }

        public int getError() {
            return error;
        }

        public int getRequestId() {
            return requestId;
        }
    }

    /**
     * Cancels an outstanding pull, identified by its requestId.
     */
    public static class ClipboardDataPullCancel {
        private int requestId;

        public ClipboardDataPullCancel(int requestId) {
            this.requestId = requestId;
        }

        public int getRequestId() {
            return requestId;
        }
    }

    public static class ClipboardDataClose {
        private int code;
        private String reason;

        public ClipboardDataClose(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }
}
