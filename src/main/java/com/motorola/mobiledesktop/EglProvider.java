package com.motorola.mobiledesktop;

import org.webrtc.EglBase;

/**
 * Holds the one EglBase the screen-share views render with. The first user creates it
 * (ScreenShareActivity); later users share the same EGL context.
 */
public final class EglProvider {
    private static final EglProvider instance = new EglProvider();

    public EglBase eglBase;

    private EglProvider() {
    }

    public static EglProvider getInstance() {
        return instance;
    }
}
