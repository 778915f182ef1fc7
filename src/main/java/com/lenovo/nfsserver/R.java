package com.lenovo.nfsserver;

public final class R {
    private R() {}
}
