/*
 * A BiConsumer that casts its arguments to HwmfGraphics and Shape and passes them on to
 * HwmfGraphics.FillDrawStyle.a.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiConsumer;

import org.apache.poi.hwmf.draw.HwmfGraphics;

public final class FillDrawStyleConsumer implements BiConsumer {
    @Override
    public final void accept(Object obj, Object obj2) {
        HwmfGraphics.FillDrawStyle.a((HwmfGraphics) obj, (Shape) obj2);
    }
}
