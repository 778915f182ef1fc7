/*
 * Node contract: children, root, copying, binding to a gh9 target, and a readiness check.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface ServerNode extends re1, dp9 {
    ArrayList getChildren();

    fi3 getRoot();

    ServerNode copy();

    u87 getType();

    ServerNode bindTo(gh9 target);

    fi3 getTarget();

    q87 getGetter();

    boolean isReady();
}
