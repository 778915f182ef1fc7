package com.motorola.mobiledesktop;

/**
 * Immutable holder; the three references are fixed at construction and never reassigned.
 */
public final class ShapeBinding {
    public final ShapeHost owner;
    public final MenuModeListener config;
    public final int index;

    public ShapeBinding(ShapeHost shapeHost, MenuModeListener menuModeListener, int shapePos) {

        this.owner = shapeHost;
        this.config = menuModeListener;
        this.index = shapePos;
    }
}
