/*
 * A BiConsumer that writes an element at an index into one of four array properties of an effect
 * container: 0 for nested containers, 1 for duotone effects, 2 for alpha-modulate-fixed effects,
 * and any other kind for outer shadows. The kind is fixed at construction. The first argument is
 * the index and the second is the element.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateFixedEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTDuotoneEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTEffectContainer;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOuterShadowEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerSetter implements BiConsumer
{
    /**
     * Chooses which array property accept writes to.
     */
    public final int setMarker;
    public final CTEffectContainerImpl container;

    public EffectContainerSetter(final CTEffectContainerImpl container,
            final int setMarker)
    {
        this.setMarker = setMarker;

        this.container = container;
    }

    @Override
    public final void accept(final Object o, final Object o2)
    {
        // Casting the first argument to int unboxes an Integer. A null argument throws
        // NullPointerException, and a non-Integer throws ClassCastException. For example, kind 1
        // called with (2, effect) sets the duotone element at index 2.
        switch (this.setMarker)
        {
            case 0:
                final int intValue_0 = (int)o;
                final CTEffectContainer cTEffectContainer = (CTEffectContainer)o2;
                final CTEffectContainerImpl container_0 = this.container;
                container_0.setContArray(intValue_0, cTEffectContainer);
                break;
            case 1:
                final int intValue_1 = (int)o;
                final CTDuotoneEffect cTDuotoneEffect = (CTDuotoneEffect)o2;
                final CTEffectContainerImpl container_1 = this.container;
                container_1.setDuotoneArray(intValue_1, cTDuotoneEffect);
                break;
            case 2:
                final int intValue_2 = (int)o;
                final CTAlphaModulateFixedEffect cTAlphaModulateFixedEffect = (CTAlphaModulateFixedEffect)o2;
                final CTEffectContainerImpl container_2 = this.container;
                container_2.setAlphaModFixArray(intValue_2, cTAlphaModulateFixedEffect);
                break;
            default:
                final int intValue_3 = (int)o;
                final CTOuterShadowEffect cTOuterShadowEffect = (CTOuterShadowEffect)o2;
                final CTEffectContainerImpl container_3 = this.container;
                container_3.setOuterShdwArray(intValue_3, cTOuterShadowEffect);
                break;
        }
    }

}
