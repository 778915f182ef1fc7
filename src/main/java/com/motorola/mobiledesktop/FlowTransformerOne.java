package com.motorola.mobiledesktop;

/**
 * Adds nothing to JsonCodec; config and module pass straight through.
 */
public final class FlowTransformerOne extends JsonCodec {
    public FlowTransformerOne(JsonConfig config, CodecModule module) {
        super(config, module);
    }
}
