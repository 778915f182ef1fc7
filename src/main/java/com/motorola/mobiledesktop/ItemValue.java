package com.motorola.mobiledesktop;

/**
 * An animation from the resource a target shows now to a newly loaded one (handed to a target's
 * onResourceReady); ItemProvider builds one per data source.
 */
public interface ItemValue {
    /**
     * Runs the change on the adapter's view; false when the caller should set the resource itself.
     */
    boolean transition(Object current, com.bumptech.glide.request.transition.Transition.ViewAdapter adapter);
}
