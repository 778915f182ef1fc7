/*
 * Builds log message text from a stored string, with $kind picking one of five messages. The text
 * is assembled when invoke is called, not when the object is constructed.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0 {
    public final int $kind;
    public final String $text;

    @Override // com.motorola.mobiledesktop.Producer
    public final Object invoke() {
        // Kinds 0, 1 and 3 build their text through LogFormatter2.concat. Kinds 2 and 4 use plain
        // concatenation. Kind 4 and any unlisted value give the session-removal message.
        switch (this.$kind) {
            case 0:
                return LogFormatter2.concat(new StringBuilder("Failed to deserialize message from line: "), this.$text, "\nAttempting to recover...");
            case 1:
                return LogFormatter2.concat(new StringBuilder("Deserialization failed for line: "), this.$text, "\nSkipping...");
            case 2:
                return "Closing session " + this.$text;
            case 3:
                return LogFormatter2.concat(new StringBuilder("Client requested unsupported protocol version "), this.$text, ", falling back to 2025-06-18");
            default:
                return "Removing session: " + this.$text;
        }
    }

    public LogMessageSupplier(String str, int i) {
        this.$kind = i;
        this.$text = str;
    }
}
