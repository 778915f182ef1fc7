/*
 * Handler pair: canHandle tests an OgSubclass, and handleRecord applies a POI Record to it.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.Record;

public interface RecordHandler {
    boolean canHandle(OgSubclass eShape);

    void handleRecord(OgSubclass eShapeBuilder, Record record);
}
