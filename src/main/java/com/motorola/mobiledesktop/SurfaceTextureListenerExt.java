package com.motorola.mobiledesktop;

/**
 * Marks the window (FloatSessionView) a TextureViewRenderer tells about its surface texture
 * becoming available or changing size, on top of the renderer's own EGL surface handling.
 */
public interface SurfaceTextureListenerExt {
}
