package com.motorola.mobiledesktop;

/**
 * Window alpha curve: rises from 0 to 0.5 during the fade-in after startTime, then from
 * (1 - fadeOutRatio) to 1 once fadeOutStart (if set) has been reached.
 */
public final class WindowAlphaCurve {

    public int fadeInDuration;
    public int holdDuration;
    public float startScale;
    public float endScale;
    public long startTime;
    public long endTime;
    public long fadeOutStart;
    public float fadeOutRatio;
    public int fadeOutDuration;

    public final float computeAlpha(long currentTime) {
        if (currentTime < this.startTime) {
            return 0f;
        }
        long fadeOutStart = this.fadeOutStart;
        // A negative fadeOutStart disables fade-out. Example: fadeOutRatio 0.4 starts the fade-out
        // at 0.6 and reaches 1 after fadeOutDuration.
        if (fadeOutStart >= 0 && currentTime >= fadeOutStart) {
            float p = androidx.core.math.MathUtils.clamp((float) (currentTime - fadeOutStart) / this.fadeOutDuration, 0f, 1f);
            return p * this.fadeOutRatio + (1f - this.fadeOutRatio);
        }
        // Example: fadeInDuration 200 and currentTime 100 after startTime give p 0.5 and alpha
        // 0.25.
        float p = androidx.core.math.MathUtils.clamp((float) (currentTime - this.startTime) / this.fadeInDuration, 0f, 1f);
        return p * 0.5f;
    }
}
