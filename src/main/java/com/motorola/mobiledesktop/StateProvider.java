/*
 * Supplies a DbConnection through getState for callers that need the current state.
 */
package com.motorola.mobiledesktop;

public interface StateProvider {
    
    DbConnection getState();

}
