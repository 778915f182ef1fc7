/*
 * Wraps an AI query response as versioned service data whose payload type T is chosen by the
 * caller, alongside a message id, key, category and type. AIQueryResponse is one payload shape,
 * carrying a text answer, picture and file lists, file names, a plugin output bean for NLU data
 * and a feature flag. The constructor sets only the event type and data; the remaining fields are
 * public and assigned directly, so they stay null or 0 until a caller fills them.
 */
package com.motorola.mobiledesktop.service.beans;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.List;

public class AIQueryResponseData<T> extends BaseServiceData {
    static final String VERSION = "1";
    public long msgId;
    public String key;
    public int category;
    public T data;
    public int type;

    public AIQueryResponseData(int eventType, T data) {
        super(VERSION, eventType);
        this.data = data;
    }

    @Override

    public String toString() {
        return "AIQueryResponseData{" +
                "super='" + super.toString() + '\'' +
                "msgId='" + msgId + '\'' +
                "category='" + category + '\'' +
                "data='" + data + '\'' +
                '}';
    }

    /**
     * Payload for one query answer; text is a public field while the other fields go through
     * accessors, and every field starts null or 0.
     */
    public static class AIQueryResponse {
        private String key;
        public String text;
        private List<String> picList;
        private List<String> fileList;
        private List<String> fileNameList;
        /**
         * Same bean type that FileSearchResultCallback builds and serializes for file search
         * results.
         */
        private AIPluginOutputBean nluData;
        private int aiFeature;
        public AIQueryResponse() {
        }

        public int getAiFeature() {
            return aiFeature;
        }

        public List<String> getFileList() {
            return fileList;
        }

        public List<String> getFileNameList() {
            return fileNameList;
        }

        public String getKey() {
            return key;
        }

        public AIPluginOutputBean getNluData() {
            return nluData;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setAiFeature(int aiFeature) {
            this.aiFeature = aiFeature;
        }

        public void setFileList(List<String> list) {
            this.fileList = list;
        }

        public void setFileNameList(List<String> list) {
            this.fileNameList = list;
        }

        public void setKey(String str) {
            this.key = str;
        }

        public void setNluData(AIPluginOutputBean nluData) {
            this.nluData = nluData;
        }

        public void setPicList(List<String> list) {
            this.picList = list;
        }

        @Override
        public String toString() {
            return "AIQueryResponseData{" +
                    "key='" + key + '\'' +
                    ", text='" + text + '\'' +
                    ", picList=" + picList +
                    ", fileList=" + fileList +
                    ", fileNameList=" + fileNameList +
                    "', nluData=" + nluData +
                    ", aiFeature=" + aiFeature +
                    '}';
        }
    }
}
