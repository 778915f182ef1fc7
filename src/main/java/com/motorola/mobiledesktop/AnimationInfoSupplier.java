/*
 * Wraps one AnimationInfoAtom and a kind so that a single Supplier type can read any of six of its
 * properties when asked. get() picks the getter from kind each time it is called.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.AnimationInfoAtom;

public final class AnimationInfoSupplier implements Supplier {
    public final AnimationInfoAtom animationInfo;
    public final int kind;

    public AnimationInfoSupplier(AnimationInfoAtom animationInfo, int kind){
         this.animationInfo = animationInfo;
         this.kind = kind;
    }

    @Override
    public final Object get() {
        switch(kind) {
            case 0: return this.animationInfo.getDimColor();
            case 1: return this.animationInfo.getMask();
            case 2: return this.animationInfo.getSoundIdRef();
            case 3: return this.animationInfo.getDelayTime();
            case 4: return this.animationInfo.getOrderID();
            // Any kind outside 0 to 4, negative ones included, lands here and returns the slide
            // count instead of failing.
            default: return this.animationInfo.getSlideCount();
        }
    }

}
