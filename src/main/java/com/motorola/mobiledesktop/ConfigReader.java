/*
 * Declares read operations on a named source, by key or as a list, each able to throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.List;

public interface ConfigReader {
    List list() throws IOException;

    String getName() throws IOException;

    boolean hasKey(String key) throws IOException;

    g60 openSession() throws IOException;

    float readFloat(String key) throws IOException;
}
