/*
 * Holds a message payload of generic type T on top of BaseServiceData, plus plain value classes
 * for a handshake, a device and a drag-and-drop item. The static parser builds the nested generic
 * type WsData<AppStreamData<clazz>> at run time with ParameterizedTypeImpl, so Gson deserializes
 * the inner payload as clazz instead of a generic map. It then unwraps both envelopes and returns
 * the innermost data, or null when the outer envelope has none.
 */
package com.motorola.filestation.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StationData<T> extends BaseServiceData {
    /**
     * Set only through setData; the constructor passes its String argument to the superclass and
     * leaves this field null.
     */
    private T data;

    public StationData(String data, int msgType) {
        super(data, msgType);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label reads FileStationData rather than the class name, so searches in logs must use
        // that text.
        return "FileStationData{" +
                super.toString() +
                ", data=" + data +
                '}';
    }

    /**
     * Expects JSON shaped as a WsData whose data is an AppStreamData whose data is a clazz
     * instance; for clazz = HandshakeData.class the type handed to Gson is
     * WsData<AppStreamData<HandshakeData>>.
     */
    public static <T> T getFileStationDataFromWsDataStr(String json, Class<T> clazz) {
        Type jsonType = new ParameterizedTypeImpl(
                WsData.class,
                new Type[]{new ParameterizedTypeImpl(
                        AppStreamData.class,
                        new Type[]{clazz})});
        WsData wsData = new Gson().fromJson(json, jsonType);
        // An envelope without a data field yields null rather than an exception.
        if (wsData.getData() != null) {
            // The cast to T is unchecked; the value already has clazz's type because Gson read it
            // through the parameterized type built above.
            return (T) ((AppStreamData) wsData.getData()).getData();
        } else {
            return null;
        }
    }

    public static class HandshakeData {
        /**
         * The initial empty list is replaced by whatever the constructor receives, including null.
         */
        public List<String> filePath = new ArrayList<>();
        public String token;
        public String fp;

        public HandshakeData(List<String> filePath, String token, String fp) {
            this.filePath = filePath;
            this.token = token;
            this.fp = fp;
        }

        @Override
        public String toString() {
            return "HandshakeData{" +
                    "filePath=" + filePath +
                    ", token='" + token + '\'' +
                    ", fp='" + fp + '\'' +
                    '}';
        }
    }


    public static class Device {
        private String id;
        private String name;
        private String platform;

        public Device(String id, String name, String platform) {
            this.id = id;
            this.name = name;
            this.platform = platform;
        }

        @Override
        public String toString() {
            return "Device{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    public static class DragAndDropData {

        private String id;
        private String type;
        private String path;
        private String iconBase64;
        private String name;
        private String fileType;
        private Device device;

        public DragAndDropData(String id, String type, String path,
                               String iconBase64, String name, String fileType, Device device) {
            this.id = id;
            this.type = type;
            this.path = path;
            this.iconBase64 = iconBase64;
            this.name = name;
            this.fileType = fileType;
            this.device = device;
        }

        @Override
        public String toString() {
            return "DragAndDropData{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", path='" + path + '\'' +
                    ", iconBase64='" + iconBase64 + '\'' +
                    ", name='" + name + '\'' +
                    ", fileType='" + fileType + '\'' +
                    ", device=" + device +
                    '}';
        }
    }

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
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // An owner type is never reported, even if the raw class is nested.
            return null;
        }
    }
}
