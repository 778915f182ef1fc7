/*
 * Snapshot of one running app: package, user, the display it is on, and whether it is visible and
 * focused. Values are set once in the constructor and read only through getters; toString prints
 * all five fields.
 */
package com.motorola.mobiledesktop.appstream;

public class RunningAppInfo {

    private String pkg;

    private int userId;

    private int displayId;

    private boolean isVisible;

    private boolean isFocused;

    /**
     * No argument is checked, so a null pkg is stored and later printed as null.
     */
    public RunningAppInfo(String pkg, int userId, int displayId, boolean isVisible,
                          boolean isFocused) {
        this.pkg = pkg;
        this.userId = userId;
        this.displayId = displayId;
        this.isVisible = isVisible;
        this.isFocused = isFocused;
    }

    public int getDisplayId() {
        return displayId;
    }

    public String getPkg() {
        return pkg;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RunningAppInfo{");
        sb.append("pkg='").append(pkg).append('\'');
        sb.append(", userId=").append(userId);
        sb.append(", displayId=").append(displayId);
        sb.append(", isVisible=").append(isVisible);
        sb.append(", isFocused=").append(isFocused);
        sb.append('}');
        return sb.toString();
    }

}
