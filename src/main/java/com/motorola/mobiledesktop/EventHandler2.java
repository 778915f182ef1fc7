/*
 * Callback contract that takes a GlideException with a boolean flag, plus a boolean test on any
 * object.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.engine.GlideException;

public interface EventHandler2 {
    void dispatch(GlideException payload, boolean flag);

    boolean matches(Object obj);
}
