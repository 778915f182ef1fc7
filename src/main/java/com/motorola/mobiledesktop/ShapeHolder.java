package com.motorola.mobiledesktop;

import java.awt.Shape;

/**
 * Holds the original shape that a wrapping shape forwards its calls to.
 */
public abstract class ShapeHolder {
    public Shape origShape;
}
