/*
 * Lets an implementer hand out its ContentSource through one accessor.
 */
package com.motorola.mobiledesktop;

public interface ContentProvider2 {
    ContentSource getSource();
}
