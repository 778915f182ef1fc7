/*
 * A binary tree node with two child links, a leaf marker, an int value and a canBeFill flag.
 * toString reports the three scalar fields.
 */
package com.motorola.mobiledesktop;

public final class TreeNode {
    public boolean canBeFill;
    public TreeNode left;
    public boolean leaf;
    public TreeNode right;
    public int value;

    public TreeNode() {
        this.canBeFill = false;
        this.leaf = false;
    }

    @Override
    public final String toString() {
        // Builds "[leaf=…, value=…, canBeFill=" and passes the builder, the closing "]" and
        // canBeFill to StringBuilderUtil.appendFlag, whose result is returned.
        StringBuilder builder = new StringBuilder("[leaf=");
        builder.append(this.leaf);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(", canBeFill=");
        return StringBuilderUtil.appendFlag(builder, "]", this.canBeFill);
    }
}
