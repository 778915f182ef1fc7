package com.motorola.mobiledesktop;

/**
 * The transition that does nothing: the caller sets the new resource itself, with no animation.
 */
public final class EmptyItem implements ItemValue {
    public static final EmptyItem INSTANCE = new EmptyItem();

    @Override
    public boolean transition(Object current, com.bumptech.glide.request.transition.Transition.ViewAdapter adapter) {
        return false;
    }
}
