/*
 * Adds nothing to JsonMessageHandler beyond passing the wrapped object to its constructor.
 */
package com.motorola.mobiledesktop;

public final class JsonHolder extends JsonMessageHandler {
    public JsonHolder(Object obj) {
        super(obj);
    }
}
