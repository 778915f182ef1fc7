package com.lenovo.hec.vault.api.components;

import com.motorola.mobiledesktop.Invoker;

public final class PreviewFileInvoker implements Invoker {
    @Override
    public final Object invoke() {
        return ShareHubUiManager$previewFile$1.unit();
    }
}
