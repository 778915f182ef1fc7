/*
 * Holds a component name, a function name, a version and a list of Node records, each with a
 * view's class, text, editable and focusable flags, window and source ids and bounds as raw text.
 * toString prints the nested list through each Node's toString.
 */
package com.motorola.mobiledesktop.smartshare.bean;

import com.motorola.mobiledesktop.LogFormatter2;

import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.ProviderUtils;

import java.util.List;

public class ScreenInfoBean {
    public String componentName;
    public String funcName;
    public List<Node> nodes;
    public long version;

    @Override
    public String toString() {
        return ProviderUtils.appendLongChar(new StringBuilder("ScreenInfoBean{componentName='").append(componentName).append("', funcName='").append(funcName).append("', nodes=").append(nodes).append(", version="), version, '}');
    }

    /**
     * A non-static inner class, so each Node keeps a reference to an enclosing ScreenInfoBean and
     * can only be constructed through one.
     */
    public class Node {
        public boolean isEditable;
        public boolean isFocusable;
        public String text;
        public String viewClassName;
        public int windowId;
        public long sourceNodeId;
        /**
         * Kept as text and never parsed here.
         */
        public String bounds;

        @Override
        public String toString() {
            return LogFormatter2.appendAndBuild(new StringBuilder("Node{isEditable=").append(isEditable).append(", isFocusable=").append(isFocusable).append(", text='").append(text).append("', viewClassName='").append(viewClassName).append("', windowId=").append(windowId).append(", sourceNodeId=").append(sourceNodeId).append(", bounds="), bounds, '}');
        }
    }
}
