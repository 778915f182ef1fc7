/*
 * Holds one protocol message: an action or ack flag, a sequence number, a name and an optional
 * JSON payload. toString renders it in a compact one-line form.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

import org.json.JSONObject;

public final class ProtocolMessage implements Serializable {
    public final boolean isAction;
    public final JSONObject payload;
    public final String name;
    public final int seq;

    public ProtocolMessage(boolean isAction, int seq, String name, JSONObject payload) {
        this.isAction = isAction;
        this.seq = seq;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: an action with seq 7, name ping and payload {"a":1} prints
        // action:7:ping?{"a":1}; with a null payload the ? and JSON are left off.
        sb.append(this.isAction ? "action:" : "ack:");
        sb.append(this.seq);
        sb.append(":");
        sb.append(this.name);
        JSONObject jSONObject = this.payload;
        if (jSONObject != null) {
            sb.append("?");
            sb.append(jSONObject);
        }
        return sb.toString();
    }
}
