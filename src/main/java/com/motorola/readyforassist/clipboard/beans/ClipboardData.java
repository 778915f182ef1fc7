/*
 * Defines the clipboard-sync messages carried in the WsData envelope. ClipboardData pairs a
 * CLIP_MSG_ID value with a typed payload, and the nested classes are the payloads for negotiation,
 * confirmation, clipboard content, pull, pull response, pull cancel and close.
 * getClipboardDataFromWsDataStr turns inbound JSON into a payload. It builds the nested generic
 * type WsData<ClipboardData<T>> at runtime through ParameterizedTypeImpl so Gson knows the payload
 * class. testJson writes ClipboardDataClipboard with a Gson that keeps only @Expose fields, which
 * leaves each FileInfo's local path out, and it round-trips every payload type through Gson and
 * logs the results.
 */
package com.motorola.readyforassist.clipboard.beans;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base struct of MotoConnectivity clipboard data
 */
public class ClipboardData<T> {

    public static final int CLIP_MSG_ID_NEGO = 1;
    public static final int CLIP_MSG_ID_CONFIRM = 2;
    public static final int CLIP_MSG_ID_UPDATE_NOTIFY = 3;
    public static final int CLIP_MSG_ID_PULL = 4;
    public static final int CLIP_MSG_ID_PULL_RESPONSE = 5;
    public static final int CLIP_MSG_ID_PULL_CANCEL = 6;
    public static final int CLIP_MSG_ID_CLOSE = 7;
    private static final String TAG = "ClipboardData";
    /**
     * Payload whose runtime class Gson learns only from the Type handed to fromJson, because T is
     * erased.
     */
    private T data;
    private int msgId; //1-NEGO, 2-CONFIRM, 3-UPDATE NOTIFY, 4-PULL, 5-PULL RESPONSE, 6-PULL CANCEL, 7-CLOSE

    public ClipboardData(int msgId, T data) {
        this.msgId = msgId;
        this.data = data;
    }

    /**
     * Parses a whole envelope string and returns only the payload, discarding msgId and the
     * envelope fields. T is erased at runtime, so the type WsData<ClipboardData<clazz>> is
     * assembled by hand; with a plain class Gson would read the inner data as a map rather than as
     * clazz. Returns null when the envelope's data field is absent. Example: the sample string in
     * testJson with ClipboardDataNego.class gives a ClipboardDataNego whose version is 1.
     */
    public static <T> T getClipboardDataFromWsDataStr(String wsStr, Class<T> clazz){

        java.lang.reflect.Type rType = new ParameterizedTypeImpl(WsData.class, new Type[]{new ParameterizedTypeImpl(ClipboardData.class, new Class[]{clazz})});
        Gson gson = new Gson();
        WsData<ClipboardData<T>> ws = gson.fromJson(wsStr, rType);
        if(ws.getData() != null) {
            return ws.getData().getData();
        }
        return null;
    }

    /**
     * Debug routine with no result: each payload is serialized, logged, parsed back and serialized
     * again so the two logged forms can be compared.
     */
    public static void testJson() {
        //NEGO
        ClipboardDataNego clipboardDataNego1 = new ClipboardDataNego(1);
        String json = new Gson().toJson(clipboardDataNego1);
        AssistLog.logInfo(TAG, "nego:" + json);

        ClipboardDataNego clipboardDataNego2 = new Gson().fromJson(json, ClipboardDataNego.class);
        AssistLog.logInfo(TAG, "nego: phase 2" + new Gson().toJson(clipboardDataNego2));

        //CONFIRM
        ClipboardDataConfirm clipboardDataConfirm1 = new ClipboardDataConfirm(1);
        String json1 = new Gson().toJson(clipboardDataConfirm1);
        AssistLog.logInfo(TAG, "confirm:" + json1);

        ClipboardDataConfirm clipboardDataConfirm2 = new Gson().fromJson(json1, ClipboardDataConfirm.class);
        AssistLog.logInfo(TAG, "confirm: phase 2" + new Gson().toJson(clipboardDataConfirm2));

        //UPDATE_NOTIFY
        ArrayList<String> filelist = new ArrayList<String>();
        filelist.add("abc");
        filelist.add("123");
        ClipboardDataClipboard clipboardDataClipboard1 = new ClipboardDataClipboard(2, "update", filelist);
        // Only @Expose fields are written, so each FileInfo's path is omitted while name, size,
        // attr and shareHubUri are kept. The entries come from paths that may not exist, which
        // gives size 0 and the NORMAL attribute.
        String json2 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(clipboardDataClipboard1);
        AssistLog.logInfo(TAG, "notify:" + json2);

        // Reading uses the same @Expose rule, so a path field in the JSON would be ignored here
        // too.
        ClipboardDataClipboard clipboardDataClipboard2 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json2, ClipboardDataClipboard.class);
        AssistLog.logInfo(TAG, "notify: phase 2" + new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(clipboardDataClipboard2));

        //PULL
        ClipboardDataPull clipboardDataPull1 = new ClipboardDataPull(2);
        String json3 = new Gson().toJson(clipboardDataPull1);
        AssistLog.logInfo(TAG, "pull:" + json3);

        ClipboardDataPull clipboardDataPull2 = new Gson().fromJson(json3, ClipboardDataPull.class);
        AssistLog.logInfo(TAG, "pull: phase 2" + new Gson().toJson(clipboardDataPull2));

        //PULL_RESPONSE
        ClipboardDataPullResponse clipboardDataPullResponse1 = new ClipboardDataPullResponse(3, 2);
        String json4 = new Gson().toJson(clipboardDataPullResponse1);
        AssistLog.logInfo(TAG, "response:" + json4);

        ClipboardDataPullResponse clipboardDataPullResponse2 = new Gson().fromJson(json4, ClipboardDataPullResponse.class);
        AssistLog.logInfo(TAG, "response: phase 2" + new Gson().toJson(clipboardDataPullResponse2));

        //PULL_CANCEL
        ClipboardDataPullCancel clipboardDataPullCancel1 = new ClipboardDataPullCancel(1);
        String json5 = new Gson().toJson(clipboardDataPullCancel1);
        AssistLog.logInfo(TAG, "cancel:" + json5);

        ClipboardDataPullCancel clipboardDataPullCancel2 = new Gson().fromJson(json5, ClipboardDataPullCancel.class);
        AssistLog.logInfo(TAG, "cancel: phase 2" + new Gson().toJson(clipboardDataPullCancel2));

        //CLOSE
        ClipboardDataClose clipboardDataClose1 = new ClipboardDataClose(1, "user");
        String json7 = new Gson().toJson(clipboardDataClose1);
        AssistLog.logInfo(TAG, "close:" + json7);

        ClipboardDataClose clipboardDataClose2 = new Gson().fromJson(json7, ClipboardDataClose.class);
        AssistLog.logInfo(TAG, "close: phase 2" + new Gson().toJson(clipboardDataClose2));

        // Sample envelope whose data holds msgId 1 and a payload with version 1, used to exercise
        // getClipboardDataFromWsDataStr.
        String wsStr = "{\"ver\":\"3.0.0\",\"deviceId\":\"0a2ddesktop.example\",\"serviceId\":8,\"data\":{\"msgId\":1,\"data\":{\"version\":1}}}";

        ClipboardDataNego clipboardDataNego3 = getClipboardDataFromWsDataStr(wsStr, ClipboardDataNego.class);
        AssistLog.logInfo(TAG, "nego: phase 3" + new Gson().toJson(clipboardDataNego3));
    }
    public T getData() {
        return data;
    }

    public int getMsgId() {
        return msgId;
    }


    /**
     * NEGO payload, carrying only a version number as its single JSON field.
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
     * CONFIRM payload has the same single version field as NEGO, so it inherits it and adds
     * nothing.
     */
    public static class ClipboardDataConfirm extends ClipboardDataNego {
        public ClipboardDataConfirm(int version) {
            super(version);
        }
    }

    public static class ClipboardDataClipboard {

        @Expose
        private int clipId;
        @Expose
        private String text;
        @Expose
        private FileInfo[] filelist;
        /**
         * Leaves text and filelist null. Gson uses this no-argument constructor when parsing, so
         * parsed objects start from clipId 0.
         */
        public ClipboardDataClipboard(){
            this.clipId = 0;
        }

        /**
         * Copies the array through setFileList, so later changes to the caller's array don't show
         * here, though the FileInfo objects are shared. A null array leaves filelist null.
         */
        public ClipboardDataClipboard(int clipId, String text, FileInfo[] filelist){
            this.clipId = clipId;
            this.text = text;
            setFileList( filelist);
        }

        /**
         * Builds one FileInfo per path, reading the file system for each. A null or empty list
         * leaves filelist null, while setFileList(List) given an empty list stores an empty array;
         * getFileCount returns 0 either way.
         */
        public ClipboardDataClipboard(int clipId, String text, List<String> filelist){
            this.clipId = clipId;
            this.text = text;
            if(filelist != null && filelist.size()>0) {
                FileInfo myFilelist[] = new FileInfo[filelist.size()];
                for (int i = 0; i < filelist.size(); i++) {
                    myFilelist[i] = new FileInfo(filelist.get(i));
                }
                this.filelist = myFilelist;
            }
        }
        @Override
        public ClipboardDataClipboard clone(){
            return new ClipboardDataClipboard(this.clipId,this.text,this.filelist);
        }
        public void clear(){
            clearText();
            clearFileList();
        }

        public void clearFileList(){
            this.filelist = null;
        }
        public void clearText(){
            this.text = null;
        }
        public int getClipId() {
            return clipId;
        }

        /**
         * Null-safe count, which lets isEmpty treat a missing list the same as an empty one.
         */
        public int getFileCount(){
            return this.filelist == null ? 0:this.filelist.length;
        }
        /**
         * Returns the internal array itself, not a copy, and may return null.
         */
        public FileInfo[]  getFileList(){
            return this.filelist;
        }

        public String getText() {
            return text;
        }

        /**
         * True only when text is null or empty and there are no files. For example, empty text
         * with one file is not empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(this.text) && getFileCount() == 0;
        }

        public void setClipId(int clipId) {
            this.clipId = clipId;
        }

        /**
         * A null argument is ignored and the current list is kept, so clearFileList is the way to
         * drop files.
         */
        public void setFileList(FileInfo[] filelist) {
            if(filelist != null) {
                this.filelist = new FileInfo[filelist.length];
                for (int i = 0; i < filelist.length; i++) {
                    this.filelist[i] = filelist[i];
                }
            }
        }

        /**
         * Same null rule as the array overload; each path becomes a FileInfo built by inspecting
         * the file.
         */
        public  void setFileList(List<String> filelist){
            if(filelist != null) {
                this.filelist = new FileInfo[filelist.size()];
                for (int i = 0; i < filelist.size(); i++) {
                    this.filelist[i] =  new FileInfo(filelist.get(i));
                }
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "ClipboardDataClipboard{" +
                    "clipId=" + clipId +
                    ", text=" + Utils.maskString(text) +
                    '}';
        }

        public static class FileInfo {
            /**
             * Flag values combined with bitwise OR in attr; isDirectory tests the DIRECTORY bit.
             */
            public static final int FILE_ATTRIBUTE_READONLY = 1;
            public static final int FILE_ATTRIBUTE_HIDDEN = 2;
            public static final int FILE_ATTRIBUTE_SYSTEM = 4;
            public static final int FILE_ATTRIBUTE_DIRECTORY = 16;
            public static final int FILE_ATTRIBUTE_ARCHIVE = 32;
            public static final int FILE_ATTRIBUTE_NORMAL = 128;

            @Expose(serialize = false, deserialize = false)
            private String path = "";
            @Expose
            private String name = "";
            @Expose
            private Long size = new Long(0);
            @Expose
            private long attr = 0;
            @Expose
            private Uri shareHubUri;

            /**
             * Fills the fields from the local file. name is the last path segment, and size is
             * File.length, which is 0 for a missing file. attr is set to DIRECTORY or NORMAL
             * alone: a directory gives 16, anything else 128.
             */
            public FileInfo(String filename){
                File rawFile  = new File(filename);
                this.path = filename;
                this.name = rawFile.getName();
                this.size = rawFile.length();
                this.attr = rawFile.isDirectory() ? FILE_ATTRIBUTE_DIRECTORY:FILE_ATTRIBUTE_NORMAL;
            }
            /**
             * Builds an entry from given values without touching the file system; path stays empty
             * and shareHubUri stays null.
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

            public Uri getShareHubUri() {
                return shareHubUri;
            }

            public Long getSize() {
                return size;
            }

            /**
             * Tests the DIRECTORY bit. attr 17 (DIRECTORY plus READONLY) gives 17 & 16 = 16, so
             * the result is true; attr 128 gives 0, so it is false.
             */
            public boolean isDirectory(){
                return (this.attr & FILE_ATTRIBUTE_DIRECTORY) != 0;
            }
            public void setShareHubUri(Uri uri){
                this.shareHubUri = uri;
            }
        }
    }


    /**
     * PULL payload naming a clipId.
     */
    public static class ClipboardDataPull {
        private int clipId;

        public ClipboardDataPull(int clipId) {
            this.clipId = clipId;
        }

        public int getClipId() {
            return clipId;
        }
    }

    /**
     * PULL_RESPONSE payload pairing a requestId with a clipId.
     */
    public static class ClipboardDataPullResponse {
        private int requestId;
        private int clipId;

        public ClipboardDataPullResponse(int requestId, int clipId) {
            this.requestId = requestId;
            this.clipId = clipId;
        }

        public int getClipId() {
            return clipId;
        }

        public int getRequestId() {
            return requestId;
        }
    }

    public static class ClipboardDataPullCancel {
        private int requestId;

        public ClipboardDataPullCancel(int requestId) {
            this.requestId = requestId;
        }

        public int getRequestId() {
            return requestId;
        }
    }

    /**
     * CLOSE payload with a numeric code and a free-text reason, such as code 1 with reason user in
     * testJson.
     */
    public static class ClipboardDataClose {
        private int code;
        private String reason;

        public ClipboardDataClose(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    /**
     * Minimal ParameterizedType that lets Gson resolve generic types built at runtime from a raw
     * class and argument types. The owner is reported as null, so the raw type is treated as top
     * level.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null argument array becomes an empty one, so getActualTypeArguments never returns
            // null.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns the stored array itself, so a caller changing it changes this type.
            return args;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return raw;
        }
    }
}
