/*
 * Adds path node data, a fill type and a name to VNode. Both constructors start with no nodes and
 * fill type 0; the copying one takes the source's name and a PathDataUtils.deepCopy of its nodes.
 * setPathData keeps the existing node objects and overwrites their type and params when
 * isSameShape reports a match, and otherwise swaps in a deepCopy.
 */
package com.motorola.mobiledesktop;

public abstract class PathDataHolder extends VNode {
    public PathDataNode[] pathData;
    public int fillType;
    public String pathName;

    public PathDataHolder() {
        this.pathData = null;
        this.fillType = 0;
    }

    public PathDataHolder(PathDataHolder pathDataHolder) {
        this.pathData = null;
        this.fillType = 0;
        this.pathName = pathDataHolder.pathName;
        this.pathData = PathDataUtils.deepCopy(pathDataHolder.pathData);
    }

    public PathDataNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathDataNode[] pathDataNodeArr) {
        // Replace with a copy unless the shapes match, in which case values are copied in place.
        if (!PathDataUtils.isSameShape(this.pathData, pathDataNodeArr)) {
            this.pathData = PathDataUtils.deepCopy(pathDataNodeArr);
            return;
        }
        PathDataNode[] pathDataNodeArr2 = this.pathData;
        // The loop bounds come from the incoming arrays, so each held array must be at least as
        // long as its incoming counterpart.
        for (int i = 0; i < pathDataNodeArr.length; i++) {
            pathDataNodeArr2[i].type = pathDataNodeArr[i].type;
            int i2 = 0;
            while (true) {
                float[] fArr = pathDataNodeArr[i].params;
                if (i2 >= fArr.length) {
                    break;
                }
                pathDataNodeArr2[i].params[i2] = fArr[i2];
                i2++;
            }
        }
    }
}
