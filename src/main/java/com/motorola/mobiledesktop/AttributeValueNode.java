/*
 * Keeps a leaf node's attributes in one of two forms: a single String for the node's own key (its
 * nodeName), or an AttributeMap once any other key is needed. Readers check which form is present.
 * getAttributes, getAttributeValue and putValue with a foreign key promote the String into a map
 * first. The node has no children, and its base URI comes from its parent.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public abstract class AttributeValueNode extends TreeNode3 {
    /**
     * Holds the own-key String until promotion and the AttributeMap after it; the casts in this
     * class expect no other type.
     */
    public Object value;

    public AttributeValueNode(String value) {
        org.jsoup.helper.Validate.notNull(value);
        this.value = value;
    }

    public final String getOwnValue() {
        return getValueIfKey(nodeName());
    }

    /**
     * Does nothing once value is already a map. Example: with nodeName "x" and value "a", value
     * becomes the map {x=a}.
     */
    public final void promoteToAttributes() {
        if (!(this.value instanceof AttributeMap)) {
            String currentOwn = (String) this.value;
            AttributeMap promotedAttributes = new AttributeMap();
            this.value = promotedAttributes;
            promotedAttributes.put(nodeName(), currentOwn);
        }
    }

    @Override
    public final String getAttributeValue(String str) {
        promoteToAttributes();
        return super.getAttributeValue(str);
    }

    @Override
    public final boolean hasAttributes() {
        return this.value instanceof AttributeMap;
    }

    @Override
    public final String getValueIfKey(String key) {
        if (!(this.value instanceof AttributeMap)) {
            // Before promotion only the own key exists. For nodeName "x" holding "a", key "x"
            // gives "a" and key "y" gives "".
            return nodeName().equals(key) ? (String) this.value : "";
        }
        return super.getValueIfKey(key);
    }

    @Override
    public final void putValue(String key, String value) {
        // Writing the own key before promotion just replaces the string. Any other key, for
        // example putValue("y", "b") on "a", first promotes to {x=a}, giving {x=a, y=b}.
        if ((this.value instanceof AttributeMap) || !key.equals(nodeName())) {
            promoteToAttributes();
            super.putValue(key, value);
        } else {
            this.value = value;
        }
    }

    @Override
    public final int getChildCount() {
        return 0;
    }

    @Override
    public final AttributeMap getAttributes() {
        promoteToAttributes();
        return (AttributeMap) this.value;
    }

    @Override
    public final String getBaseUri() {
        TreeNode3 parent = this.parentNode;
        return parent != null ? parent.getBaseUri() : "";
    }

    @Override
    public final TreeNode3 copyNode(TreeNode3 parent) {
        AttributeValueNode clone = (AttributeValueNode) super.copyNode(parent);
        Object obj = this.value;
        // Clones the map so later writes to the copy or the original don't reach the other. A
        // String value is immutable and is left shared.
        if (obj instanceof AttributeMap) {
            clone.value = ((AttributeMap) obj).clone();
        }
        return clone;
    }

    @Override
    public final TreeNode3 unwrap() {
        return this;
    }

    @Override
    public final List getChildNodes() {
        return TreeNode3.EMPTY_NODES;
    }

    @Override
    public final boolean hasVersion(String validUrl) {
        promoteToAttributes();
        return super.hasVersion("version");
    }
}
