/*
 * Defines remote input messages as a command id plus a typed payload, with nested payload classes
 * for capability exchange, keyboard, mouse, pointer, text, IME focus and touch events.
 * getInputDataFromWsDataStr parses a WsData envelope whose data holds an InputData, using
 * ParameterizedTypeImpl to give Gson the full generic type so the payload is built as the
 * requested class. Payload fields are public final and are set by the constructors, or by Gson
 * when parsing.
 */
package com.motorola.readyforassist.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class InputData<T> {

    /**
     * Message id values defined for cmd, numbered 1 to 10.
     */
    public static final int INPUT_MSG_ID_REQUEST_CAP = 1;

    public static final int INPUT_MSG_ID_REQUEST_CAP_RESP = 2;

    public static final int INPUT_MSG_ID_KEYBOARD = 3;

    public static final int INPUT_MSG_ID_MOUSE_MOVE = 4;

    public static final int INPUT_MSG_ID_MOUSE_BUTTON = 5;

    public static final int INPUT_MSG_ID_POINTER = 6;

    public static final int INPUT_MSG_ID_TEXT_COMMITTED = 7;

    public static final int INPUT_MSG_ID_IME_FOCUS_EVENT = 8;

    public static final int INPUT_MSG_ID_TOUCH_EVENT = 9;

    public static final int INPUT_MSG_ID_REQUEST_POINTER_SYNC = 10;


    public final int cmd;

    public final T data;

    /**
     * Minimal ParameterizedType built at runtime, since Java erases generic arguments and Gson
     * needs the full type, such as WsData<InputData<MouseButton>>, to build nested payloads as the
     * right class.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {

        private final Type[] args;
        private final Class raw;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null args array becomes an empty one, so getActualTypeArguments never returns
            // null.
            this.args = args != null ? args : new Type[0];
        }

        public Type[] getActualTypeArguments() {
            return this.args;
        }

        public Type getOwnerType() {
            // Null because the raw types used here are top-level classes, not inner classes.
            return null;
        }

        public Type getRawType() {
            return this.raw;
        }
    }

    public InputData(int cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    /**
     * caps is a bitmask of the CAP_ values; keyboard plus touch screen gives 1 | 4 = 5.
     */
    public static class RequestCap {
        public static final int CAP_KEYBOARD = 1;

        public static final int CAP_MOUSE = 2;

        public static final int CAP_TOUCH_SCREEN = 4;

        public final int ver;
        public final int displayId;
        public final int caps;

        public RequestCap(int ver, int displayId, int caps) {
            this.ver = ver;
            this.displayId = displayId;
            this.caps = caps;
        }
    }

    public static class RequestCapResp {
        public final int ver;
        public final int displayId;
        public final int caps;

        public RequestCapResp(int ver, int displayId, int caps) {
            this.ver = ver;
            this.displayId = displayId;
            this.caps = caps;
        }
    }

    public static class KeyboardEvent {
        /**
         * Flag bits for KeyboardEvent.flags; both set gives 0x1000 | 0x100 = 0x1100.
         */
        public static int FLAG_NATIVE = 0x1000;
        public static int FLAG_EXTENDED = 0x100;

        public final int displayId;
        public final int flags;
        public final short key;
        public final boolean down;

        public KeyboardEvent(int displayId, int flags, short key, boolean down) {
            this.displayId = displayId;
            this.flags = flags;
            this.key = key;
            this.down = down;
        }
    }

    public static class MousePosition {
        public final int displayId;
        public final int x;
        public final int y;

        public MousePosition(int displayId, int x, int y) {
            this.displayId = displayId;
            this.x = x;
            this.y = y;
        }
    }

    public static class MouseButton {
        /**
         * Button codes are plain sequential values, not bits, so only one fits in key at a time.
         */
        public static final short BTN_LEFT = 0x1;
        public static final short BTN_MIDDLE = 0x2;
        public static final short BTN_RIGHT = 0x3;
        public static final short BTN_WHEEL = 0x4;
        public static final short BTN_HWHEEL = 0x5;

        public final int displayId;
        public final short key;
        public final int x;
        public final int y;
        public final boolean down;

        public MouseButton(int displayId, short key, int x, int y, boolean down) {
            this.displayId = displayId;
            this.key = key;
            this.x = x;
            this.y = y;
            this.down = down;
        }
    }

    public static class Pointer {
        public final int displayId;
        public final int type;
        public final int xHotspot;
        public final int yHotspot;
        public final String data;

        public Pointer(int displayId, int type, int xHotspot, int yHotspot, String data) {
            this.displayId = displayId;
            this.type = type;
            this.xHotspot = xHotspot;
            this.yHotspot = yHotspot;
            this.data = data;
        }
    }

    public static class TextCommitted {
        public final int displayId;
        public final String text;

        public TextCommitted(int displayId, String text) {
            this.displayId = displayId;
            this.text = text;
        }
    }

    public static class ImeFocusEvent {
        public final int displayId;

        public ImeFocusEvent(int displayId) {
            this.displayId = displayId;
        }
    }

    public static class TouchEvent {
        /**
         * Codes for TouchEvent.event, giving the phase of the touch for pointerId.
         */
        public static final short EVT_RELEASE = 0;
        public static final short EVT_PRESS = 1;
        public static final short EVT_MOVE = 2;
        public static final short EVT_CANCEL = 3;

        public final int displayId;
        public final short event;
        public final int pointerId;
        public final int x;
        public final int y;
        public final float pressure;
        public final float majorAxisSize;

        public TouchEvent(int displayId, short event, int pointerId, int x, int y, float pressure,
                float majorAxisSize) {
            this.displayId = displayId;
            this.event = event;
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.pressure = pressure;
            this.majorAxisSize = majorAxisSize;
        }
    }

    /**
     * For typeClass MousePosition this builds WsData<InputData<MousePosition>>, parses dataStr
     * with it and returns the inner MousePosition payload, or null when the envelope has no data.
     */
    public static <T> T getInputDataFromWsDataStr(String dataStr, Class<T> typeClass) {
        ParameterizedTypeImpl parameterizedInput =
                new ParameterizedTypeImpl(InputData.class, new Type[] {typeClass});
        ParameterizedTypeImpl parameterizedWsData =
                new ParameterizedTypeImpl(WsData.class, new Type[] {parameterizedInput});

        WsData wsData = new Gson().fromJson(dataStr, parameterizedWsData);
        if (wsData.getData() != null) {
            // Unchecked cast; it holds because Gson built data as typeClass from the parameterized
            // type above.
            return (T) ((InputData) wsData.getData()).data;
        }
        return null;
    }
}
