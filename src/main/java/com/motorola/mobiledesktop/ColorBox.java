/*
 * Describes an inclusive range lowerIndex..upperIndex of packed 5-5-5 RGB colours in
 * histogram.items. It caches each channel's minimum and maximum and the pixel count summed from
 * histogram.entries. The constructor fills these once; updateBounds must run again whenever
 * upperIndex or the histogram changes.
 */
package com.motorola.mobiledesktop;

public final class ColorBox {

  public final AppStreamTaskManager histogram;
  public int minR;
  public int maxR;
  public int minG;
  public int maxG;
  public int minB;
  public int maxB;
  public final int lowerIndex;
  public int upperIndex;
  public int pixelCount;

  public ColorBox(AppStreamTaskManager histogram, int lowerIndex, int upperIndex) {
    this.histogram = histogram;
    this.lowerIndex = lowerIndex;
    this.upperIndex = upperIndex;
    updateBounds();
  }

  public final void updateBounds() {
    int[] tasks = (int[]) histogram.items;
    int[] pixelCounts = (int[]) histogram.entries;

    // An empty range (lower above upper) leaves minimums at MAX_VALUE, maximums at MIN_VALUE and
    // pixelCount 0.
    int newMinR = Integer.MAX_VALUE, newMinG = Integer.MAX_VALUE, newMinB = Integer.MAX_VALUE;
    int newMaxR = Integer.MIN_VALUE, newMaxG = Integer.MIN_VALUE, newMaxB = Integer.MIN_VALUE;
    int newPixelCount = 0;

    for (int i = lowerIndex; i <= upperIndex; i++) {
      final int rgb = tasks[i];
      // Counts are indexed by the colour value itself, not by i.
      newPixelCount += pixelCounts[rgb];

      // 5 bits per channel
      final int r = rgb >> 10 & 0x1f;
      final int g = rgb >> 5 & 0x1f;
      final int b = rgb & 0x1f;

      if (r > newMaxR) {
        newMaxR = r;
      }
      if (r < newMinR) {
        newMinR = r;
      }

      if (g > newMaxG) {
        newMaxG = g;
      }
      if (g < newMinG) {
        newMinG = g;
      }

      if (b > newMaxB) {
        newMaxB = b;
      }
      if (b < newMinB) {
        newMinB = b;
      }
    }

    minR = newMinR;
    maxR = newMaxR;
    minG = newMinG;
    maxG = newMaxG;
    minB = newMinB;
    maxB = newMaxB;
    pixelCount = newPixelCount;
  }

  /**
   * Counts inclusive steps per channel: a single colour gives 1, and a box spanning 0..31 on all
   * channels gives 32768.
   */
  public final int volume() {
    return (maxR - minR + 1) * (maxG - minG + 1) * (maxB - minB + 1);
  }

}
