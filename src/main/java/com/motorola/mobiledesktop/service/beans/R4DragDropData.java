/*
 * Drag and drop message beans built on BaseServiceData: the nested R4DragData, R4DropData and
 * DragEnter each fix their own command code (1, 2 and 3) and share the static version "1.0", while
 * R4DragFile describes one file in the list of R4DragData. The outer class takes any version and
 * command from its caller.
 */
package com.motorola.mobiledesktop.service.beans;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.List;

public class R4DragDropData extends BaseServiceData {
  /**
   * Private, but visible to the nested classes, which pass it to super.
   */
  private static final String ver = "1.0";

  /**
   * The ver parameter hides the static field, so this passes the caller's version, not "1.0".
   */
  public R4DragDropData(final String ver, final int cmd) {
    super(ver, cmd);
  }

  public static class R4DropData extends BaseServiceData {
    private long token;
    private int displayId;
    private String path;
    private int x;
    private int y;

    public R4DropData(final long token, final int displayId, final String path, final int x,
                      final int y) {
      // Command fixed at 2; callers cannot choose another.
      super(ver, 2);
      this.token = token;
      this.displayId = displayId;
      this.path = path;
      this.x = x;
      this.y = y;
    }

    public int getDisplayId() {
      return displayId;
    }

    public String getPath() {
      return path;
    }

    public long getToken() {
      return token;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    @Override
    public String toString() {
      return "R4DropData{" +
          "token=" + token +
          ", displayId=" + displayId +
          ", path='" + path + '\'' +
          ", x=" + x +
          ", y=" + y +
          '}';
    }
  }

  public static class R4DragData extends BaseServiceData {
    private long token;
    private int displayId;
    private String text;
    private List<R4DragFile> file;
    private int fexId;
    private int x;
    private int y;
    private String thumb;

    /**
     * Parameter order puts x and y before text and thumb, unlike the field order; file is stored
     * as given, with no check for null or empty.
     */
    public R4DragData(final long token, final int displayId, final int x, final int y,
                      final String text, final String thumb, final int fexId, final
                      List<R4DragFile> file) {
      super(ver, 1);
      this.token = token;
      this.displayId = displayId;
      this.x = x;
      this.y = y;
      this.text = text;
      this.thumb = thumb;
      this.fexId = fexId;
      this.file = file;
    }

    public int getDisplayId() {
      return displayId;
    }

    public int getFexId() {
      return fexId;
    }

    public List<R4DragFile> getFile() {
      return file;
    }

    public String getText() {
      return text;
    }

    public String getThumb() {
      return thumb;
    }

    public long getToken() {
      return token;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    @Override
    public String toString() {
      return "R4DragData{" +
          "cmd=" + getCmd() +
          ", token=" + token +
          ", displayId=" + displayId +
          ", text='" + text + '\'' +
          ", file=" + file +
          ", fexId=" + fexId +
          ", x=" + x +
          ", y=" + y +
          '}';
    }
  }

  /**
   * Public fields with no constructor logic; size is a long, so sizes past 2 GB fit.
   */
  public static class R4DragFile {
    public String name;
    public String mimeType;
    public long size;

    @Override
    public String toString() {
      return "R4DragFile{" +
          "name='" + name + '\'' +
          ", mimeType='" + mimeType + '\'' +
          ", size=" + size +
          '}';
    }
  }

  public static class DragEnter extends BaseServiceData {
    private int enter;
    private int displayId;
    private int text;
    private String thumb;

    /**
     * Only fixes the command at 3; enter, displayId and text have no setters, so they stay 0
     * unless filled by reflection, as Gson does when reading JSON.
     */
    public DragEnter() {
      super(ver, 3);
    }

    public int getDisplayId() {
      return displayId;
    }

    public int getEnter() {
      return enter;
    }

    public String getThumb() {
      return thumb;
    }

    /**
     * text is an int flag: only 1 means true, while 0 or any other value means false.
     */
    public boolean isText() {
      return text == 1;
    }

    public void setThumb(final String thumb) {
      this.thumb = thumb;
    }

    /**
     * thumb is printed only as whether it is non-empty, with null and "" both giving false, so the
     * thumbnail itself stays out of the text.
     */
    @Override
    public String toString() {
      return "DragEnter{" +
          "enter=" + enter +
          ", displayId=" + displayId +
          ", text=" + text +
          ", thumb=" + !TextUtils.isEmpty(thumb) +
          '}';
    }
  }
}
