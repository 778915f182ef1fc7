/*
 * Carries the outcome of an image generation: a success flag with an error code and message, a
 * list of output paths, and an OutputData holding file entries and image stream strings. The outer
 * bean, OutputData and ImageFile are plain mutable holders linked by reference, so a reader walks
 * from getData() to getFiles() to each ImageFile. Lists start as empty ArrayLists rather than
 * null, letting callers append to a returned list directly.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.List;

public class GenerateImageOutputBean {

    /**
     * Defaults to false until setResult is called, so a freshly built bean reads as unsuccessful.
     */
    private boolean             result;
    private int                 errorCode;
    private String              errorMsg;
    /**
     * Starts empty, so getOutputPath returns a non-null list unless setOutputPath(null) replaced
     * it.
     */
    private List<String>        outputPath = new ArrayList();
    /**
     * Has no default object, so getData returns null until setData runs.
     */
    private OutputData          data;

    public OutputData getData() {
        return this.data;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean.
     */
    public List<String> getOutputPath() {
        return this.outputPath;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setData(OutputData data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOutputPath(List<String> outputPath) {
        this.outputPath = outputPath;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // outputPath is not printed; only result, errorCode, errorMsg and data appear.
        StringBuilder sb = new StringBuilder();
        sb.append("AIPluginOutputBean{");
        sb.append("result=").append(this.result);
        sb.append(", errorCode=").append(this.errorCode);
        sb.append(", errorMsg='").append(this.errorMsg).append('\'');
        sb.append(", data=").append(this.data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One file entry with name, path, size, modification time, category, type and thumbnail, plus
     * the RemoteClient it is linked to.
     */
    public static class ImageFile {
        public static final int FILE_TYPE_AUDIO = 4;
        public static final int FILE_TYPE_DIRECTORY = 1;
        public static final int FILE_TYPE_DOCUMENT = 5;
        /**
         * Shares the value 1 with FILE_TYPE_DIRECTORY, so a type set to this constant cannot be
         * told apart from a directory by its value.
         */
        public static final int FILE_TYPE_FOLDER_DOWNLOADS = 1;
        public static final int FILE_TYPE_PICTURE = 2;
        public static final int FILE_TYPE_UNKNOWN = 0;
        public static final int FILE_TYPE_VIDEO = 3;
        public static final int FILE_TYPE_ZIP = 6;

        private int             category;

        private long            modifyTime;
        private String          name;
        private String          path;
        private RemoteClient 	remoteClient;
        private long            size;
        private String          thumbnail;
        private int             type;

        public int getCategory() {
            return this.category;
        }

        public long getModifyTime() {
            return this.modifyTime;
        }

        public String getName() {
            return this.name;
        }

        public String getPath() {
            return this.path;
        }

        public RemoteClient getRemoteClient() {
            return this.remoteClient;
        }

        public long getSize() {
            return this.size;
        }

        public String getThumbnail() {
            return this.thumbnail;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Compares type with 1, so isDir is true for FILE_TYPE_DIRECTORY and equally for
         * FILE_TYPE_FOLDER_DOWNLOADS, while type 2 (FILE_TYPE_PICTURE) gives false.
         */
        public boolean isDir() {
            return this.type == FILE_TYPE_DIRECTORY;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setRemoteClient(RemoteClient remoteDevice) {
            this.remoteClient = remoteDevice;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // remoteClient is left out of the printed form.
            sb.append("AIPluginOutputFileItem{");
            sb.append("name='").append(this.name).append('\'');
            sb.append(", path='").append(this.path).append('\'');
            sb.append(", modifyTime=").append(this.modifyTime);
            sb.append(", size=").append(this.size);
            sb.append(", category=").append(this.category);
            sb.append(", type=").append(this.type);
            sb.append(", thumbnail='").append(this.thumbnail).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Holds the generated file entries and the image stream strings; both lists start empty.
     */
    public static class OutputData {
        private List<ImageFile>     files = new ArrayList();
        private List<String>        imgStream = new ArrayList();

        public List<ImageFile> getFiles() {
            return this.files;
        }

        /**
         * Returns the live list, as getFiles does, so callers may append entries in place.
         */
        public List<String> getImgStream() {
            return this.imgStream;
        }

        public void setFiles(List<ImageFile> files) {
            this.files = files;
        }

        public void setImgStream(List<String> imgStream) {
            this.imgStream = imgStream;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints files only; imgStream entries are left out of the text.
            sb.append("AIPluginOutputItemBean{");
            sb.append("files=").append(this.files);
            sb.append('}');
            return sb.toString();
        }
    }
}
