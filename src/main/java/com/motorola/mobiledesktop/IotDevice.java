/*
 * Serializable value pair of a device's mac and sku strings, with toString rendering both inside
 * single quotes.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class IotDevice implements Serializable {
    public final String mac;
    public final String sku;

    public IotDevice(String mac2, String sku2) {
        this.mac = mac2;
        this.sku = sku2;
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("IotDevice{mac='").append(this.mac).append("', sku='"), this.sku, "'}");
    }
}
