/*
 * Models a plugin's reply: a success flag with an error code and message, the plugin's source and
 * name, a list of follow-up actions and an optional block of files. The nested
 * AIPluginFileOutputItemBean wraps that file list, and AIPluginOutputFileItem describes one file.
 * The file item's transient fields hold local state, such as selection and the owning remote
 * client, which Gson leaves out of JSON.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AIPluginOutputBean {

    /**
     * result reads false and errorCode 0 until they are set.
     */
    private boolean result;
    private int errorCode;
    private String errorMsg;
    private String pluginSource;
    private String pluginName;
    /**
     * Defaults to an empty list, so a reply without actions still gives a non-null list unless
     * setActions passes null.
     */
    private List<AIPluginOutputItemBean> actions = new ArrayList<>();
    /**
     * Stays null until setData is called.
     */
    private AIPluginFileOutputItemBean data;

    public List<AIPluginOutputItemBean> getActions() {
        return actions;
    }

    public AIPluginFileOutputItemBean getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginSource() {
        return pluginSource;
    }

    public boolean isResult() {
        return result;
    }

    public void setActions(List<AIPluginOutputItemBean> actions) {
        this.actions = actions;
    }

    public void setData(AIPluginFileOutputItemBean data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginSource(String pluginSource) {
        this.pluginSource = pluginSource;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AIPluginOutputBean{" +
                "result=" + result +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", pluginSource='" + pluginSource + '\'' +
                ", pluginName='" + pluginName + '\'' +
                ", actions=" + actions +
                ", data=" + data +
                '}';
    }

    public static class AIPluginFileOutputItemBean {
        /**
         * Starts empty; getFiles returns the live list, so adding to it changes this wrapper.
         */
        private List<AIPluginOutputFileItem> files = new ArrayList<>();

        public List<AIPluginOutputFileItem> getFiles() {
            return files;
        }

        public void setFiles(List<AIPluginOutputFileItem> files) {
            this.files = files;
        }

        @Override
        public String toString() {
            return "AIPluginOutputItemBean{" +
                    "files=" + files +
                    '}';
        }
    }

    public static class AIPluginOutputFileItem {

        /**
         * 文件类型，1 - 文件夹，2 - 图片，3 - 视频，4 - 音频，5 - 文本文档，6 - 压缩包
         */
        public static final int FILE_TYPE_UNKNOWN = 0;
        /**
         * These values go in the type field; 0, absent from the list above, marks a type that is
         * not known.
         */
        public static final int FILE_TYPE_DIRECTORY = 1;
        public static final int FILE_TYPE_PICTURE = 2;
        public static final int FILE_TYPE_VIDEO = 3;
        public static final int FILE_TYPE_AUDIO = 4;
        public static final int FILE_TYPE_DOCUMENT = 5;
        public static final int FILE_TYPE_ZIP = 6;
        /**
         * 1 - download
         */
        public static final int FILE_TYPE_FOLDER_DOWNLOADS = 1;

        private int category;
        private String name;
        private String path;

        private long modifyTime;
        private long size;
        private int type;
        private String thumbnail;

        /**
         * Collects every source string passed to setDebugFileSource; because it is transient it is
         * not part of the item's JSON form, and equals ignores it.
         */
        private transient Set<String> debugFileSource = new HashSet<>();

        /**
         * Transient local state: selection is excluded from equals and hashCode, but remoteClient
         * is included.
         */
        private transient boolean isSelected;
        private transient RemoteClient remoteClient;

        /**
         * Two items are equal when all stored file fields and the remoteClient match. The same
         * file reported by two remote clients therefore counts as two items, while selection and
         * debug sources never affect equality.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AIPluginOutputFileItem that = (AIPluginOutputFileItem) o;
            return category == that.category &&
                    modifyTime == that.modifyTime &&
                    size == that.size &&
                    type == that.type &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(path, that.path) &&
                    Objects.equals(thumbnail, that.thumbnail) &&
                    Objects.equals(remoteClient, that.remoteClient);
        }

        public int getCategory() {
            return category;
        }

        public Set<String> getDebugFileSource() {
            return debugFileSource;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public RemoteClient getRemoteClient() {
            return remoteClient;
        }

        public long getSize() {
            return size;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getType() {
            return type;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, so equal items always land in the same
            // hash bucket.
            return Objects.hash(category, name, path, modifyTime, size, type, thumbnail, remoteClient);
        }

        /**
         * True only for type 1; category is not consulted.
         */
        public boolean isDir() {
            return type == FILE_TYPE_DIRECTORY;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        /**
         * Adds to the set instead of replacing it, so calls with a, b, then a leave the set
         * holding a and b.
         */
        public void setDebugFileSource(String debugFileSource) {
            this.debugFileSource.add(debugFileSource);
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

        public void setRemoteClient(RemoteClient remoteClient) {
            this.remoteClient = remoteClient;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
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

        /**
         * Leaves out thumbnail and the transient fields.
         */
        @Override
        public String toString() {
            return "AIPluginOutputFileItem{" +
                    "category=" + category +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", modifyTime=" + modifyTime +
                    ", size=" + size +
                    ", type=" + type +
                    '}';
        }
    }
}
