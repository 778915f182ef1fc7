package com.lenovo.filestation.mvi;

public final class R {
    private R() {
    }
}
