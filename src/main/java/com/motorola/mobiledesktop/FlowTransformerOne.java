/*
 * Json subclass that only forwards its config and codec module to the parent constructor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.Json;

public final class FlowTransformerOne extends Json {
    public FlowTransformerOne(JsonConfig config, CodecModule module) {
        super(config, module);
    }
}
