/*
 * Immutable record of one SIM: subscription id, slot id, phone number and country code, all final
 * and set once in the constructor; no getters are defined, so toString is the only method that
 * exposes them.
 */
package com.motorola.message.beans;

public class SimCardInfo {
    private final int subId;
    private final int slotId;

    private final String phoneNumber;
    private final String countryCode;

    public SimCardInfo(int subId, int slotId, String phoneNumber, String countryCode) {
    this.subId = subId;
    this.slotId = slotId;
    this.phoneNumber = phoneNumber;
    this.countryCode = countryCode;
        }

    @Override
    public String toString() {
    return "SimCardInfo{" +
    "subId=" + subId +
    ", slotId=" + slotId +
    ", phoneNumber='" + phoneNumber + '\'' +
    ", countryCode='" + countryCode + '\'' +
    '}';
    }
}
