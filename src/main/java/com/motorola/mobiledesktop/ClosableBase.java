/*
 * Abstract Closeable with no members of its own, so every concrete subclass has to supply close().
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;

public abstract class ClosableBase implements Closeable {
}
