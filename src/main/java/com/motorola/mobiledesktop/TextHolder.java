/*
 * Holds a single mutable string that reset clears and toString returns as is, null included. clone
 * wraps the checked clone failure in a RuntimeException.
 */
package com.motorola.mobiledesktop;

public class TextHolder extends ActivityToolbarBase implements Cloneable {
    public String text;

    @Override
    public final void reset() {
        text = null;
    }

    @Override
    public final TextHolder clone() {
        try {
            return (TextHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return text;
    }

    public TextHolder(int i) {
        super(i);
    }
}
