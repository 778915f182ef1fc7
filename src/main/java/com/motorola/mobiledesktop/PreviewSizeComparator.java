package com.motorola.mobiledesktop;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders camera output sizes for WebcamModel.chooseBestPreviewSize: the size whose aspect ratio is
 * nearest the canvas's comes first; among equal ratios, the size whose area is nearest the
 * canvas's area comes first.
 */
public final class PreviewSizeComparator implements Comparator<Size> {
    public final Size canvasSize;

    public PreviewSizeComparator(Size canvasSize) {
        this.canvasSize = canvasSize;
    }

    private static double ratio(Size size) {
        return ((double) size.getWidth()) / ((double) size.getHeight());
    }

    @Override
    public final int compare(Size s1, Size s2) {
        double target = ratio(this.canvasSize);
        int byRatio = Double.compare(Math.abs(ratio(s1) - target), Math.abs(ratio(s2) - target));
        if (byRatio != 0) {
            return byRatio;
        }
        long area = ((long) this.canvasSize.getWidth()) * this.canvasSize.getHeight();
        return Long.compare(Math.abs(((long) s1.getWidth()) * s1.getHeight() - area),
                Math.abs(((long) s2.getWidth()) * s2.getHeight() - area));
    }
}
