/*
 * Three constants whose declaration order fixes their ordinals at 0, 1 and 2.
 */
package com.motorola.mobiledesktop;

public enum ServiceType {
    SERVICE,
    SERVICE_DATA,
    MFP_SERVICE_DATA
}
