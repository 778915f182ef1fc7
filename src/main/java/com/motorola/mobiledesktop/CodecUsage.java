package com.motorola.mobiledesktop;

/**
 * One codec reservation made by CodecCapabilityManager.addVideoCapabilityUsage, kept under its
 * token: the service that asked, the stream size and rate, and the share of the codec capability
 * it was charged, which removeVideoCapabilityUsage gives back.
 */
public final class CodecUsage {
    public final int serviceId;
    public final int width;
    public final int height;
    public final int fps;
    public final float usage;

    public CodecUsage(int serviceId, int width, int height, int fps, float usage) {
        this.serviceId = serviceId;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.usage = usage;
    }
}
