/*
 * Holds an integer width and height and exposes them through the double-based AbstractDimension
 * accessors. setSize rounds its doubles up, and equality and hashing use both fields.
 */
package java.awt;

import com.motorola.mobiledesktop.AbstractDimension;
import com.motorola.mobiledesktop.MiscUtils;

import java.io.Serializable;

public class Dimension extends AbstractDimension implements Serializable {
    public int height;
    public int width;

    public Dimension() {
        this(0, 0);
    }

    public Dimension(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    public final void setDimensions(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dimension) {
            Dimension d2 = (Dimension) obj;
            if (this.width == d2.width && this.height == d2.height) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final double getHeight() {
        return (double) this.height;
    }

    @Override
    public final double getWidth() {
        return (double) this.width;
    }

    @Override
    public final int hashCode() {
        // A Cantor pairing of (width, height), e.g. 2 and 3 give 5*6/2 + 2 = 17.
        int sum = this.width + this.height;
        return ((sum * (sum + 1)) / 2) + this.width;
    }

    @Override
    public final void setSize(double width2, double height2) {
        // Rounds up, so 2.1 becomes 3 and -2.5 becomes -2.
        this.width = (int) Math.ceil(width2);
        this.height = (int) Math.ceil(height2);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append("[width=");
        sb.append(this.width);
        sb.append(",height=");
        return MiscUtils.appendIntAndString(sb, this.height, "]");
    }
}
