package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a file as a handle of getDataClass; close receives the handle openFile returned.
 */
public interface FileHandler {
    void close(Object fd) throws IOException;

    Class getDataClass();

    Object openFile(File file) throws FileNotFoundException;
}
