/*
 * One state of a state tree, holding its parent node and an active flag, with a one-line
 * description for logs.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

public final class StateNode {

    public State state;
    public StateNode parent;
    public boolean active;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("state=");
        sb.append(this.state.getName());
        sb.append(",active=");
        sb.append(this.active);
        sb.append(",parent=");
        StateNode stateNode = this.parent;
        // A missing parent prints as null, but a null state makes toString throw
        // NullPointerException.
        sb.append(stateNode == null ? "null" : stateNode.state.getName());
        return sb.toString();
    }
}
