/*
 * Contract for reading and writing through Java object streams, flushing and closing, each of
 * which may throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface PersistentStore {
    void close() throws IOException;

    void readObject(ObjectInputStream in) throws IOException;

    void writeObject(ObjectOutputStream out) throws IOException;

    void flush() throws IOException;
}
