/*
 * Plain mutable holder: size limit, position, closed flag, two pending lists, a seen set and an
 * enabled flag that starts true.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SessionBuffer {
    public int sizeLimit;
    public int position;
    public boolean closed;
    public final ArrayList pending = new ArrayList<>();
    public List pendingList = new ArrayList<>();
    public final HashSet seen = new HashSet<>();
    public boolean enabled = true;
}
