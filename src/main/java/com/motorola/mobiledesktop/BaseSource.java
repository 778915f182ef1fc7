package com.motorola.mobiledesktop;

/**
 * Marker base of the image source types AIFileImageSource and MarkerSource.
 */
public interface BaseSource {
}
