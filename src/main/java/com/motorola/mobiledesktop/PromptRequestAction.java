/*
 * Supplies the log message for a prompt request, picking the handling or not-found wording by
 * mode.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class PromptRequestAction implements Function0 {
    public final int mode;
    public final PromptRequest prompt;

    public PromptRequestAction(PromptRequest promptRequest, int i) {
        this.mode = i;
        this.prompt = promptRequest;
    }

    @Override
    public final Object invoke() {
        // Mode 0 gives the handling message; every other mode value gives the not-found message.
        switch (this.mode) {
            case 0:
                return MiscUtils.concat2("Handling get prompt request for: ", this.prompt.name);
            default:
                return MiscUtils.concat2("Prompt not found: ", this.prompt.name);
        }
    }
}
