package com.motorola.mobiledesktop;

import java.util.Map;

/**
 * Gives a declared entity's type, source, annotations and metadata.
 */
public interface Declaration {
    /**
     * Returns the type of the declared entity.
     */
    ClientRoute getType();

    ValueConstants getSource();

    Map getAnnotations();

    ju3 getMetadata();
}
