/*
 * Json subclass that passes its config and codec module straight to the parent constructor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.Json;

public final class FlowTransformerTwo extends Json {
    public FlowTransformerTwo(JsonConfig config, CodecModule module) {
        super(config, module);
    }
}
