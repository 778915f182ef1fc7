package com.motorola.mobiledesktop;

import java.util.Set;

/**
 * One stage of a chain that narrows a set: filter returns the entries this stage keeps, leaving the
 * given set unchanged.
 */
public interface StreamStage {
    Set filter(Set set);
}
