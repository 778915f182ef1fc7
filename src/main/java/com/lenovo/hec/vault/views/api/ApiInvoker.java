package com.lenovo.hec.vault.views.api;

import kotlin.jvm.functions.Function0;


public final class ApiInvoker implements Function0 {
    public final int apiIndex;

    public ApiInvoker(int i) {
        this.apiIndex = i;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 6 each pick one call; any other value, including 7 and negative numbers,
        // falls through to the sync call.
        switch (this.apiIndex) {
            case 0:
                return Apis$cacheFiles$1.getUnit();
            case 1:
                return Apis$cancelCache$1.getUnit();
            case 2:
                return Apis$cancelDownload$1.getUnit();
            case 3:
                return Apis$clearCache$1.getUnit();
            case 4:
                return Apis$deleteFiles$1.getUnit();
            case 5:
                return Apis$downloadFiles$1.getUnit();
            case 6:
                return Apis$pausedCache$1.getUnit();
            default:
                return Apis$syncFiles$1.getUnit();
        }
    }
}
