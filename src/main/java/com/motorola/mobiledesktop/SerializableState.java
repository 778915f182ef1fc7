/*
 * Serializable holder for an enabled flag, a list of entries and a label.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.ArrayList;

public final class SerializableState implements Serializable
{
    public boolean enabled;
    public ArrayList entries;
    public String label;
}
