/*
 * Holds the parameters for streaming one app's display: the app, its size and density, an optional
 * smaller projection size, the frame rate and fold behaviour. The constructor derives whether
 * projection is needed and the projection density from the given sizes.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

import java.util.ArrayList;

public final class StreamDisplayInfo {
    public String cmp;
    public final int density;
    public final boolean foldSupported;
    /**
     * Defaults to AppStreamManager.defaultFrameRate as read when the object is built. Later
     * changes to that value do not affect existing objects.
     */
    public int fps = AppStreamManager.defaultFrameRate;
    public int height;
    public MonitorInfo monitorInfo;
    public boolean needProjection;
    public String packageName;
    public final boolean projectionSupported;
    public int projectionDensity;
    public final int projectionHeight;
    public final int projectionWidth;
    public final boolean respondFoldEvent;
    public String shortcutId;
    public ArrayList supportedModes;
    public int userId;
    public int width;

    /**
     * mSessionId is always printed as 0.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StreamDisplayInfo{packageName='");
        sb.append(this.packageName);
        sb.append("', userId=");
        sb.append(this.userId);
        sb.append(", cmp='");
        sb.append(this.cmp);
        sb.append("', shortcutId='");
        sb.append(this.shortcutId);
        sb.append("', width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", density=");
        sb.append(this.density);
        sb.append(", projectionWidth=");
        sb.append(this.projectionWidth);
        sb.append(", projectionHeight=");
        sb.append(this.projectionHeight);
        sb.append(", projectionDensity=");
        sb.append(this.projectionDensity);
        sb.append(", fps=");
        sb.append(this.fps);
        sb.append(", monitorInfo=");
        sb.append(this.monitorInfo);
        sb.append(", supportedModes=");
        sb.append(this.supportedModes);
        sb.append(", projectionSupported=");
        sb.append(this.projectionSupported);
        sb.append(", needProjection=");
        sb.append(this.needProjection);
        sb.append(", mSessionId=");
        sb.append(0);
        sb.append(", respondFoldEvent=");
        sb.append(this.respondFoldEvent);
        sb.append('}');
        return sb.toString();
    }

    public StreamDisplayInfo(String packageName, String cmp, int width, int height, int density, int projectionWidth, int projectionHeight, boolean projectionSupported, boolean foldSupported, boolean respondFoldEvent) {
        this.packageName = packageName;
        this.cmp = cmp;
        this.width = width;
        this.height = height;
        this.density = density;
        this.projectionWidth = projectionWidth;
        this.projectionHeight = projectionHeight;
        this.projectionSupported = projectionSupported;
        this.foldSupported = foldSupported;
        this.respondFoldEvent = respondFoldEvent;
        // Projection is needed only when it is supported and the projection is strictly smaller in
        // both dimensions. Example: 1920x1080 with a 1280x720 projection gives true, but a
        // 1920x720 projection gives false.
        if (!projectionSupported || projectionWidth >= width || projectionHeight >= height) {
            this.needProjection = false;
        } else {
            this.needProjection = true;
        }
        // Scales density by the height ratio and truncates toward zero, even when no projection is
        // needed. Example: density 320, height 1080, projection height 720 gives 213.33, stored as
        // 213. A height of 0 divides a double by zero. The cast then yields Integer.MAX_VALUE for
        // a positive numerator, or 0 when the numerator is 0.
        this.projectionDensity = (int) (((density * 1.0d) * projectionHeight) / height);
    }
}
