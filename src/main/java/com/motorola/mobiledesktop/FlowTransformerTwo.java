package com.motorola.mobiledesktop;

/**
 * Adds nothing to JsonCodec; config and module pass straight through.
 */
public final class FlowTransformerTwo extends JsonCodec {
    public FlowTransformerTwo(JsonConfig config, CodecModule module) {
        super(config, module);
    }
}
