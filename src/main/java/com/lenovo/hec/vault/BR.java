/*
 * Gives each bindable property name a fixed integer id, numbered densely from 0 in alphabetical
 * order of the names. Code that reports or reacts to a property change can pass these constants
 * instead of spelling out the name.
 */
package com.lenovo.hec.vault;

public class BR {
  /**
   * Id 0 is the value androidx data binding uses to report that every property of an observable
   * changed at once, rather than a single named one.
   */
  public static final int _all = 0;

  /**
   * Because the ids follow alphabetical order, inserting a name in its sorted place shifts the id
   * of every later name. Callers should compare against these constants, never against literal
   * numbers.
   */
  public static final int adapter = 1;

  public static final int appItem = 2;

  public static final int boxChecked = 3;

  public static final int cached = 4;

  public static final int caching = 5;

  public static final int click = 6;

  public static final int clickListener = 7;

  public static final int clipItemData = 8;

  public static final int contactItem = 9;

  public static final int contentDes = 10;

  public static final int desktopModeLauncherViewModel = 11;

  public static final int deviceIcon = 12;

  public static final int deviceName = 13;

  public static final int downloaded = 14;

  public static final int downloading = 15;

  public static final int emptyViewModel = 16;

  public static final int fileIcon = 17;

  public static final int focused = 18;

  public static final int htmlType = 19;

  public static final int item = 20;

  public static final int itemProgressBarValue = 21;

  public static final int lastPlayedViewModel = 22;

  public static final int manageAppViewModel = 23;

  public static final int manageContactsViewModel = 24;

  public static final int offline = 25;

  public static final int platformIcon = 26;

  public static final int showCacheComplete = 27;

  public static final int showCacheFailed = 28;

  public static final int showCachePaused = 29;

  public static final int showCheckBox = 30;

  public static final int showDownloadComplete = 31;

  public static final int showFileIcon = 32;

  public static final int showNewItemDot = 33;

  public static final int showPlatformIcon = 34;

  public static final int showText = 35;

  public static final int showThumbnail = 36;

  public static final int state = 37;

  public static final int triggerSidebarViewModel = 38;

  public static final int unavailable = 39;

  /**
   * Highest id, 40, which makes 41 ids in total when _all is counted.
   */
  public static final int videoThumbnail = 40;
}
