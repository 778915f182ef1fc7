/*
 * Maps a progress value to an eased value along a cubic Bezier curve defined by two control points
 * parsed from a text spec. The constructor parses the points once. getYForX then inverts the
 * curve's x coordinate with a short bisection over sampleX and reads y from sampleY at the
 * parameter it finds.
 */
package com.motorola.mobiledesktop;

public final class CubicBezierInterpolator extends BaseInterpolator {
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;

    /**
     * Expects the form name(x1, y1, x2, y2). The numbers are cut out between the opening
     * parenthesis (char 40), each comma (char 44) and the closing parenthesis (char 41), then
     * trimmed and parsed. A bad number throws NumberFormatException.
     */
    public CubicBezierInterpolator(String str) {
        this.spec = str;
        int indexOf = str.indexOf(40);
        int indexOf2 = str.indexOf(44, indexOf);
        this.x1 = Double.parseDouble(str.substring(indexOf + 1, indexOf2).trim());
        int i = indexOf2 + 1;
        int indexOf3 = str.indexOf(44, i);
        this.y1 = Double.parseDouble(str.substring(i, indexOf3).trim());
        int i2 = indexOf3 + 1;
        int indexOf4 = str.indexOf(44, i2);
        this.x2 = Double.parseDouble(str.substring(i2, indexOf4).trim());
        int i3 = indexOf4 + 1;
        this.y2 = Double.parseDouble(str.substring(i3, str.indexOf(41, i3)).trim());
    }

    /**
     * Inputs at or below 0 give 0 and inputs at or above 1 give 1, so the search only runs inside
     * the open interval.
     */
    @Override
    public final double getYForX(double d) {
        if (d <= 0.0d) {
            return 0.0d;
        }
        if (d >= 1.0d) {
            return 1.0d;
        }
        // d4 is the curve parameter guess and d2 the step. The step halves on each pass from 0.5,
        // so the loop runs six times and ends with d2 = 0.0078125.
        double d2 = 0.5d;
        double d4 = 0.5d;
        // binary search for the curve parameter whose x is close to d
        while (d2 > 0.01d) {
            double sampleX = sampleX(d4);
            d2 *= 0.5d;
            if (sampleX < d) {
                d4 += d2;
            } else {
                d4 -= d2;
            }
        }
        // Refines the bisection by linear interpolation between parameters d4 − d2 and d4 + d2: y
        // is taken in proportion to where d falls between their x samples.
        double d5 = d4 - d2;
        double sampleX2 = sampleX(d5);
        double d6 = d4 + d2;
        double sampleX3 = sampleX(d6);
        double sampleY = sampleY(d5);
        return (d - sampleX2) * (sampleY(d6) - sampleY) / (sampleX3 - sampleX2) + sampleY;
    }

    /**
     * For parameter t = d, the x1 term weighted by 3(1−t)²t is formed here. MathUtil.multiplyAdd
     * then receives x2 with weight 3(1−t)t², that term and t³. sampleY mirrors this with y1 and
     * y2.
     */
    public final double sampleX(double d) {
        double d1 = 1.0d - d;
        double d2 = 3.0d * d1;
        double d3 = this.x1 * (d1 * d2 * d);
        return MathUtil.multiplyAdd(this.x2, d2 * d * d, d3, d * d * d);
    }

    public final double sampleY(double d) {
        double d1 = 1.0d - d;
        double d2 = 3.0d * d1;
        double d3 = this.y1 * (d1 * d2 * d);
        return MathUtil.multiplyAdd(this.y2, d2 * d * d, d3, d * d * d);
    }
}
