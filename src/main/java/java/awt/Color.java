/*
 * Represents a color as one packed 32-bit ARGB int, with alpha in bits 24–31, red in 16–23, green
 * in 8–15 and blue in 0–7. Every channel getter unpacks from that int, and equals and hashCode
 * compare it alone. Constructors either pack 0–255 channels with a range check, take an already
 * packed int, or convert 0.0–1.0 floats. In the float case the given floats are kept as well, so
 * getColorComponents can return them unrounded.
 */
package java.awt;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.StringUtils4;

public class Color {
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color white = WHITE;
    public static final Color LIGHT_GRAY = new Color(192, 192, 192);
    public static final Color GRAY = new Color(128, 128, 128);
    public static final Color DARK_GRAY = new Color(64, 64, 64);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color black = BLACK;
    public float alpha = 0.0f;
    public float[] floatComponents = null;
    public float[] floatComponentsCache = null;
    public final int rgb;

    static {
        new Color(255, 0, 0);
        new Color(255, 175, 175);
        new Color(255, 200, 0);
        new Color(255, 255, 0);
        new Color(0, 255, 0);
        new Color(255, 0, 255);
        new Color(0, 255, 255);
        new Color(0, 0, 255);
    }

    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color(int r, int g, int b, int a) {
        String iErrorMsg = "";
        boolean iError = false;
        // The channels are packed before validation, but any out-of-range channel still makes the
        // constructor throw. The message names each bad channel in alpha, red, green, blue order,
        // so r=300, b=-1 yields "... range: Red Blue".
        this.rgb = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
        if (a < 0 || a > 255) {
            iErrorMsg = iErrorMsg.concat(" Alpha");
            iError = true;
        }
        if (r < 0 || r > 255) {
            iErrorMsg = iErrorMsg.concat(" Red");
            iError = true;
        }
        if (g < 0 || g > 255) {
            iErrorMsg = StringUtils4.concat(iErrorMsg, " Green");
            iError = true;
        }
        if (b < 0 || b > 255) {
            iErrorMsg = StringUtils4.concat(iErrorMsg, " Blue");
            iError = true;
        }
        if (iError) {
            throw new IllegalArgumentException(MiscUtils.concat("Color parameter outside of expected range:", iErrorMsg));
        }
    }

    public Color(int rgb2, int iSwap) {
        // Stores the value exactly as given, so its top byte becomes the alpha.
        this.rgb = rgb2;
    }

    public Color(int rgb2) {
        // ORing with 0xFF000000 forces alpha to 255, e.g. 0x123456 becomes 0xFF123456.
        this.rgb = rgb2 | -16777216;
    }

    public Color(float r, float g, float b, float iAlpha) {
        // Each float is scaled to 0–255 and rounded half up, e.g. 0.5f gives 127.5 + 0.5 = 128.
        // Floats outside 0.0–1.0 therefore fail the int constructor's range check.
        this((int) ((255.0f * r) + 0.5), (int) ((255.0f * g) + 0.5), (int) ((255.0f * b) + 0.5), (int) ((255.0f * iAlpha) + 0.5));
        float[] iColorComponents = new float[3];
        this.floatComponents = iColorComponents;
        iColorComponents[0] = r;
        iColorComponents[1] = g;
        iColorComponents[2] = b;
        this.alpha = iAlpha;
        this.floatComponentsCache = iColorComponents;
    }

    public final int getAlpha() {
        // The shift is arithmetic, so the mask is needed to drop the sign bits when alpha is 128
        // or more.
        return (this.rgb >> 24) & 255;
    }

    public final int getBlue() {
        return this.rgb & 255;
    }

    public final int getGreen() {
        return (this.rgb >> 8) & 255;
    }

    public final int getRGB() {
        return this.rgb;
    }

    public final float[] getColorComponents() {
        float[] iColorComponents = new float[3];
        // Colors built from ints have no stored floats, so their channels are divided by 255.
        if (this.floatComponents == null) {
            iColorComponents[0] = ((float) getRed()) / 255.0f;
            iColorComponents[1] = ((float) getGreen()) / 255.0f;
            iColorComponents[2] = ((float) getBlue()) / 255.0f;
        } else {
            iColorComponents[0] = this.floatComponents[0];
            iColorComponents[1] = this.floatComponents[1];
            iColorComponents[2] = this.floatComponents[2];
        }
        return iColorComponents;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the packed int is compared, so 0.5f and 0.501f both round to 128 and count as equal
        // despite different stored floats.
        return (obj instanceof Color) && ((Color) obj).rgb == this.rgb;
    }

    public final int getRed() {
        return (this.rgb >> 16) & 255;
    }

    @Override
    public final int hashCode() {
        return this.rgb;
    }

    @Override
    public final String toString() {
        // Alpha is left out of the text.
        return getClass().getName() + "[r=" + getRed() + ",g=" + getGreen() + ",b=" + getBlue() + "]";
    }
}
