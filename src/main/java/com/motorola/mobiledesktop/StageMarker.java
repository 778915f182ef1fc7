package com.motorola.mobiledesktop;

/**
 * Marker interface of the database stages (AbstractStage).
 */
public interface StageMarker {
}
