/*
 * Defines input messages exchanged as JSON: InputData pairs a command code, one of the
 * INPUT_MSG_ID_* values, with a typed payload, and each nested class is one payload shape for
 * capability, keyboard, mouse, pointer, text, IME focus, touch or input mode messages.
 * getInputDataFromWsDataStr parses a whole message string, nested as WsData around InputData
 * around the payload, and returns only the payload. All instance fields are final, so payloads
 * cannot change once built, and most of them carry a displayId.
 */
package com.motorola.mobiledesktop.service.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.lang.reflect.Type;

/**
 * This class includes the input data.
 */
public class InputData<T> {
  /**
   * Values for cmd; the capability request and its response use separate codes even though
   * RequestCap and RequestCapResp carry the same three fields.
   */
  public static final int INPUT_MSG_ID_REQUEST_CAP      = 1;
  public static final int INPUT_MSG_ID_REQUEST_CAP_RESP = 2;

  public static final int INPUT_MSG_ID_KEYBOARD         = 3;
  public static final int INPUT_MSG_ID_MOUSE_MOVE       = 4;
  public static final int INPUT_MSG_ID_MOUSE_BUTTON     = 5;
  public static final int INPUT_MSG_ID_POINTER          = 6;
  public static final int INPUT_MSG_ID_TEXT_COMMITTED   = 7;
  public static final int INPUT_MSG_ID_IME_FOCUS_EVENT  = 8;
  public static final int INPUT_MSG_ID_TOUCH_EVENT      = 9;

  public static final int INPUT_MSG_ID_REQUEST_POINTER_SYNC = 10;

  public static final int INPUT_MSG_ID_GET_INPUT_MODE = 12;
  public static final int INPUT_MSG_ID_SET_INPUT_MODE = 13;
  public static final int INPUT_MSG_ID_SYNC_INPUT_MODE = 14;

  /**
   * messageId and instanceId are 0 for objects made by the constructor below; Gson skips that
   * constructor when reading JSON, so parsed objects hold whatever the JSON supplies, or 0 if
   * absent.
   */
  public final long     messageId;
  public final long     instanceId;
  public final int      cmd;
  public final T        data;

  public InputData(final int cmd, final T data) {
    messageId   = 0;
    instanceId  = 0;
    this.cmd    = cmd;
    this.data   = data;
  }

  /**
   * Parses wsDataStr as WsData of InputData of classType and returns only the inner data as T,
   * dropping messageId, instanceId and cmd, so a caller that needs those must parse the string
   * itself. The nested Type tells Gson the class to build at each level, which a plain Class
   * argument cannot express for generics. Gson ignores unknown JSON fields and leaves missing ones
   * at defaults, so a classType that does not match the JSON does not fail here. Returns null when
   * the message has no data part.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getInputDataFromWsDataStr(final String wsDataStr, final Class<T> classType) {
    // Built inside out: classType becomes the type argument of InputData, which becomes the type
    // argument of WsData.
    final Type type = new ParameterizedTypeImpl(WsData.class, new Type[] {new ParameterizedTypeImpl(InputData.class, new Type[] {classType}, 3)}, 3);
    final WsData wsData = new Gson().fromJson(wsDataStr, type);
    return (wsData.getData() != null) ? (T) ((InputData) wsData.getData()).data : null;
  }

  // Bean for each type of data
  public static class RequestCap {
    /**
     * Single-bit flags that combine with OR: 0x01 | 0x04 = 5 advertises keyboard and touch screen,
     * and (caps & CAP_MOUSE) != 0 tests one capability.
     */
    public static final int CAP_KEYBOARD = 0x01;
    public static final int CAP_MOUSE = 0x02;
    public static final int CAP_TOUCH_SCREEN = 0x04;

    public final int  ver;
    public final int  displayId;
    public final int  caps;

    public RequestCap(final int ver, final int displayId, final int caps) {
      this.ver = ver;
      this.displayId = displayId;
      this.caps = caps;
    }
  }

  public static class RequestCapResp {
    public final int ver;
    public final int displayId;
    public final int caps;

    public RequestCapResp(final int ver, final int displayId, final int caps) {
      this.ver = ver;
      this.displayId = displayId;
      this.caps = caps;
    }
  }

  public static class KeyboardEvent {
    /**
     * Distinct single bits (0x100, 0x1000, 0x10000) that can be OR'd in flags, e.g. FLAG_EXTENDED
     * | FLAG_NATIVE = 4352.
     */
    public static int FLAG_EXTENDED = 256;
    public static int FLAG_MEDIA_CONTROL = 65536;
    public static int FLAG_NATIVE = 4096;

    public final int displayId;
    public final int flags;
    public final short key;
    public final boolean down;
    public final int metaState;

    public KeyboardEvent(final int displayId, final int flags, final short key, final boolean down,
                         final int metaState) {
      this.displayId = displayId;
      this.flags = flags;
      this.key = key;
      this.down = down;
      this.metaState = metaState;
    }
  }

  public static class MousePosition {
    public final int displayId;
    public final int x;
    public final int y;

    public MousePosition(final int displayId, final int x, final int y) {
      this.displayId = displayId;
      this.x = x;
      this.y = y;
    }
  }

  public static class MouseButton {
    /**
     * Plain codes rather than bits: 3 is BTN_RIGHT, not BTN_LEFT combined with BTN_MIDDLE.
     */
    public static final int BTN_LEFT = 1;
    public static final int BTN_MIDDLE = 2;
    public static final int BTN_RIGHT = 3;
    public static final int BTN_WHEEL = 4;
    public static final int BTN_HWHEEL = 5;

    public final int displayId;
    public final short key;
    public final int x;
    public final int y;
    public final boolean down;

    public MouseButton(final int displayId, final short key, final int x, final int y, final boolean down) {
      this.displayId = displayId;
      this.key = key;
      this.x = x;
      this.y = y;
      this. down = down;
    }
  }

  public static class Pointer {
    public final int displayId;
    public final int type;
    public final int xHotspot;
    public final int yHotspot;
    public final String data;

    public Pointer(final int displayId, final int type, final int xHotspot, final int yHotspot, final String data) {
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

    public TextCommitted(final int displayId, final String text) {
      this.displayId = displayId;
      this.text = text;
    }
  }

  public static class ImeFocusEvent {
    public final int displayId;

    public ImeFocusEvent(final int displayId) {
      this.displayId = displayId;
    }
  }

  public static class TouchEvent {
    /**
     * Declared short to match the event field, so they assign without a cast.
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

    public TouchEvent(final int displayId, final short event, final int pointerId,
                      final int x, final int y, final float pressure, final float majorAxisSize) {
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
   * inputMode is a plain int with no named values here; SyncInputMode also reports whether touch
   * mode is supported, while SetInputMode carries only the mode.
   */
  public static final class SyncInputMode {
    public final boolean touchModeSupported;
    public final int inputMode;
    public SyncInputMode(final boolean touchModeSupported, final int inputMode) {
      this.touchModeSupported = touchModeSupported;
      this.inputMode = inputMode;
    }
  }

  public static final class SetInputMode {
    public final int inputMode;
    public SetInputMode(final int inputMode) {
      this.inputMode = inputMode;
    }
  }
}
