/*
 * Holds a stream's width, height, frame rate and bitrate bounds; DEFAULT is 620 by 480 at 30 fps
 * with bitrates of 8000 and 300.
 */
package com.motorola.mobiledesktop;

public final class VideoQuality implements Cloneable {
    public static final VideoQuality DEFAULT = new VideoQuality(620, 480, 30, 8000, 300);
    /** Preset max bitrate for new streams (debug media screen); 0 or less means the default. */
    public static int presetBitrate;
    /** Preset min bitrate for new streams (debug media screen); 0 or less means the default. */
    public static int presetLimit;
    public int fps;
    public int height;
    public int maxBitrate;
    public int minBitrate;
    public int width;
    /**
     * kind 0 behaves as a video quality. Other kinds feed the same five ints to
     * matchesFlags.
     */
    public final int kind;

    /**
     * Leaves every value field at 0.
     */
    public VideoQuality(int kind) {
        this.kind = kind;
    }

    /**
     * Fills the frame rate and bitrates with the same 30, 8000 and 300 as DEFAULT.
     */
    public VideoQuality(int width, int height) {
        this.kind = 0;
        this.fps = 30;
        this.maxBitrate = 8000;
        this.minBitrate = 300;
        this.width = width;
        this.height = height;
    }

    public VideoQuality(int width, int height, int fps, int maxBitrate, int minBitrate) {
        this.kind = 0;
        this.fps = fps;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes fps and the bitrates before width and height, unlike the five-argument constructor,
     * and sets kind explicitly.
     */
    public VideoQuality(int fps, int maxBitrate, int minBitrate, int width, int height, int kind) {
        this.kind = kind;
        this.fps = fps;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.width = width;
        this.height = height;
    }

    /**
     * Kind 0 builds a new kind-0 copy through the constructor; other kinds use Object.clone, which
     * copies every field, kind included.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 0:
                return new VideoQuality(this.width, this.height, this.fps, this.maxBitrate, this.minBitrate);
            default:
                return super.clone();
        }
    }

    public int getFps() {
        switch (this.kind) {
            case 1:
                return this.fps;
            default:
                return this.fps;
        }
    }

    /**
     * Treats fps as four 3-bit masks of allowed outcomes: bits 0-2 for width against maxBitrate,
     * 4-6 for width against minBitrate, 8-10 for height against maxBitrate and 12-14 for height
     * against minBitrate. Within a group, 1 means greater, 2 equal and 4 less. An empty group is
     * skipped, and any group whose outcome bit is clear returns false. E.g. fps 0x3 with width 5
     * and maxBitrate 5 gives equal, bit 2 is set, so the result is true; width 4 gives less, bit 4
     * is clear, so the result is false.
     */
    public boolean matchesFlags() {
        int comparison;
        if ((this.fps & 7) != 0) {
            int width = this.width;
            int maxBitrate = this.maxBitrate;
            if ((this.fps & (width > maxBitrate ? 1 : width == maxBitrate ? 2 : 4)) == 0) {
                return false;
            }
        }
        if ((this.fps & 112) != 0) {
            int width = this.width;
            int minBitrate = this.minBitrate;
            if ((this.fps & (((width > minBitrate ? 1 : width == minBitrate ? 2 : 4) << 4) & 112)) == 0) {
                return false;
            }
        }
        if ((this.fps & 1792) != 0) {
            int height = this.height;
            int maxBitrate = this.maxBitrate;
            if ((this.fps & (((height > maxBitrate ? 1 : height == maxBitrate ? 2 : 4) << 8) & 1792)) == 0) {
                return false;
            }
        }
        if ((this.fps & 28672) != 0) {
            int height = this.height;
            int minBitrate = this.minBitrate;
            if (height > minBitrate) {
                comparison = 1;
            } else {
                comparison = height == minBitrate ? 2 : 4;
            }
            if ((this.fps & ((comparison << 12) & 28672)) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "VideoQuality: FPS: " + this.fps + " ,Width: " + this.width + " ,Height: " + this.height + " ,MaxBitrate: " + this.maxBitrate + ",MinBitrate: " + this.minBitrate;
            default:
                return super.toString();
        }
    }
}
