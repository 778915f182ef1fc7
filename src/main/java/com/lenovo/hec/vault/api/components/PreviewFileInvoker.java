/*
 * A no-argument Kotlin callback whose invoke does nothing and returns Unit.
 */
package com.lenovo.hec.vault.api.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreviewFileInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
