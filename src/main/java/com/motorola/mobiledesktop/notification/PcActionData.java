/*
 * Holds the action id and renders it as data:{action_id: followed by the id and a closing brace.
 */
package com.motorola.mobiledesktop.notification;

import com.motorola.mobiledesktop.MiscUtils;

public class PcActionData {
    public int action_id;

    @Override
    public String toString() {
        return MiscUtils.appendIntAndString(new StringBuilder("data:{action_id:"), this.action_id, "}");
    }
}
