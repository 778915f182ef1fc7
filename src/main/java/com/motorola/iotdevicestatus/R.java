package com.motorola.iotdevicestatus;

public final class R {
    private R() {
    }
}
