/*
 * Models display messages as a message id paired with a typed payload, with nested payload types
 * for a display info report, a query, a mode change and a resolution change.
 * getDisplayDataFromWsDataStr turns a JSON string into the WsData<DisplayData<T>> type that Gson
 * needs, so the nested payload comes back as the requested class rather than a generic map.
 */
package com.motorola.mobiledesktop.service.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;
import com.motorola.mobiledesktop.ProviderUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

public class DisplayData<T> {
    /**
     * Message ids that a caller stores in msgId; nothing here checks that the type of data matches
     * the id it is paired with.
     */
    public static final int DISPLAY_MSG_ID_DISPLAY_INFO = 2;
    public static final int DISPLAY_MSG_ID_QUERY = 1;
    public static final int DISPLAY_MSG_ID_SET_DISPLAY_MODE = 4;
    public static final int DISPLAY_MSG_ID_SET_RESOLUTION = 3;
    public final T data;
    public final int msgId;

    /**
     * Only mode and resolution can change after construction; type, resolutions, supportedMode and
     * supportOrientation are final.
     */
    public static class DisplayInfo {
        public int mode;
        public MotoDisplayMode resolution;
        public final MotoDisplayMode[] resolutions;
        public final int supportedMode;
        public final boolean supportOrientation;
        public final int type;

        @Override
        public DisplayInfo clone() {
            DisplayInfo displayInfo = new DisplayInfo(this.type, this.resolutions.clone(), this.supportOrientation, this.resolution, this.supportedMode, this.mode);
            return displayInfo;
        }

        /**
         * Stores the caller's array as given, so later writes to that array show in this object.
         */
        public DisplayInfo(int type, MotoDisplayMode[] resolutions, boolean supportOrientation, MotoDisplayMode resolution, int supportedMode, int mode) {
            this.type = type;
            this.resolutions = resolutions;
            this.supportOrientation = supportOrientation;
            this.resolution = resolution;
            this.supportedMode = supportedMode;
            this.mode = mode;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DisplayInfo{type=");
            sb.append(this.type);
            sb.append(", resolutions=");
            sb.append(Arrays.toString(this.resolutions));
            sb.append(", supportOrientation=");
            sb.append(this.supportOrientation);
            sb.append(", resolution=");
            sb.append(this.resolution);
            sb.append(", supportedMode=");
            sb.append(this.supportedMode);
            sb.append(", mode=");
            return ProviderUtils.appendIntChar(sb, this.mode, '}');
        }
    }

    public static class Query {
        public final int serviceId;
        public final int type;

        public Query(int type, int serviceId) {
            this.type = type;
            this.serviceId = serviceId;
        }
    }

    public static class SetMode {
        public final int mode;
        public final int type;

        public SetMode(int type, int mode) {
            this.type = type;
            this.mode = mode;
        }
    }

    public static class SetResolution {
        public final MotoDisplayMode resolution;
        public final int type;

        public SetResolution(int type, MotoDisplayMode resolution) {
            this.type = type;
            this.resolution = resolution;
        }
    }

    public DisplayData(int msgId, T data) {
        this.msgId = msgId;
        this.data = data;
    }

    /**
     * Parses json into the nested generic type and unwraps it twice. Gson returns null for null or
     * empty input, so callers must pass a non-empty JSON string before getData is reached.
     */
    public static <T> T getDisplayDataFromWsDataStr(String json, Class<T> tClass) {
        Class[] clsArr = {tClass};
        // Builds the type WsData<DisplayData<T>> for Gson
        Type[] typeArr = {new ParameterizedTypeImpl(DisplayData.class, clsArr, 2)};
        ParameterizedTypeImpl parameterizedTypeImpl = new ParameterizedTypeImpl(WsData.class, typeArr, 2);
        WsData<DisplayData<T>> wsData = (WsData) new Gson().fromJson(json, parameterizedTypeImpl);
        if (wsData.getData() != null) {
            // Returns the inner payload, not the DisplayData wrapper. Its runtime class is tClass,
            // for example DisplayInfo.class. When the outer data is null the result is null.
            return (T) ((DisplayData) wsData.getData()).data;
        }
        return null;
    }
}
