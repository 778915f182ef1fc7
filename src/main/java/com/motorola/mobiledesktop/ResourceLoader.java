/*
 * Looks up a Resource by string name and may fail with IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public interface ResourceLoader {
    Resource loadResource(String str) throws IOException;
}
