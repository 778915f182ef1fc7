/*
 * Handlers extending this accept every OgSubclass, since canHandle always returns true.
 */
package com.motorola.mobiledesktop;

public abstract class AcceptAllBase implements RecordHandler {
    @Override // com.motorola.mobiledesktop.RecordHandler
    public boolean canHandle(OgSubclass type) {
        return true;
    }
}
