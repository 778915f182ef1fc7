/*
 * Records only an image's width and height, both fixed at construction; no pixel data is held.
 */
package java.awt.image;

public class BufferedImage {
    public final int height;
    public final int width;

    public BufferedImage(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }
}
