/*
 * Adapts HwmfGraphics.draw to a BiConsumer, casting the first argument to the graphics and the
 * second to the Shape that is drawn.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiConsumer;

import org.apache.poi.hwmf.draw.HwmfGraphics;

public final class HwmfShapeDrawer implements BiConsumer {
    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        ((HwmfGraphics) obj).draw((Shape) obj2);
    }
}
