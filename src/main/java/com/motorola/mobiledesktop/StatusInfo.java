/*
 * A plain holder of five public mutable fields, with no behavior.
 */
package com.motorola.mobiledesktop;

public final class StatusInfo {
    public boolean enabled;
    public String label;
    public int level;
    public int mode;
    public int retries;
}
