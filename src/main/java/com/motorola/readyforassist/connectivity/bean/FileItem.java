/*
 * Describes one file entry by name, path and icon resource, with an optional modification time and
 * MIME type. It also has four interaction flags that start out unselected, unpressed, enabled and
 * not hovered.
 */
package com.motorola.readyforassist.connectivity.bean;

public class FileItem {
  private boolean mEnabled;
  private boolean mHovered;
  /**
   * Name, path and icon have no setters, so they are fixed once constructed; all the other fields
   * have setters.
   */
  private int mIconResId;
  private long mLastModified;
  private String mMimeType;
  private String mName;
  private String mPath;
  private boolean mPressed;
  private boolean mSelected;

  /**
   * Leaves mLastModified at 0 and mMimeType null and otherwise sets the same flag defaults as the
   * four-argument constructor, so the two must be changed together.
   */
  public FileItem(String name, String path, int iconResId) {
    this.mName = name;
    this.mPath = path;
    this.mIconResId = iconResId;
    this.mSelected = false;
    this.mPressed = false;
    this.mEnabled = true;
    this.mHovered = false;
  }

  public boolean getEnabled() {
    return this.mEnabled;
  }

  public boolean getHovered() {
    return this.mHovered;
  }

  public int getIconResId() {
    return this.mIconResId;
  }

  public long getLastModified() {
    return this.mLastModified;
  }

  public String getMimeType() {
    return this.mMimeType;
  }

  public String getName() {
    return this.mName;
  }

  public String getPath() {
    return this.mPath;
  }

  public boolean getPressed() {
    return this.mPressed;
  }

  public boolean getSelected() {
    return this.mSelected;
  }

  public void setEnabled(boolean enabled) {
    this.mEnabled = enabled;
  }

  public void setHovered(boolean hovered) {
    this.mHovered = hovered;
  }

  public void setLastModified(long lastModified) {
    this.mLastModified = lastModified;
  }

  public void setMimeType(String mimeType) {
    this.mMimeType = mimeType;
  }

  public void setPressed(boolean pressed) {
    this.mPressed = pressed;
  }

  public void setSelected(boolean selected) {
    this.mSelected = selected;
  }

  public FileItem(String name, String path, int iconResId, long lastModified) {
    this.mName = name;
    this.mPath = path;
    this.mIconResId = iconResId;
    this.mLastModified = lastModified;
    this.mSelected = false;
    this.mPressed = false;
    this.mEnabled = true;
    this.mHovered = false;
  }
}
