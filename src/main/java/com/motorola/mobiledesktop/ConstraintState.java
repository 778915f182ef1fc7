/*
 * Abstract base holding start and end ids and an id map; subclasses parse attributes, collect ids
 * and apply themselves to a map.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintState {
   public int endId = -1;
   public HashMap idMap;
   public int startId = -1;

   public ConstraintState copyFrom(ConstraintState other) {
      this.startId = other.startId;
      this.endId = other.endId;
      // Only the map reference is copied, so both objects then share one map and see each other's
      // changes to it.
      this.idMap = other.idMap;
      return this;
   }

   public void addExtras(HashMap map) {
   }

   public abstract void applyToMap(HashMap map);

   public abstract void collectIds(HashSet ids);

   public abstract void parseAttributes(Context context, AttributeSet attrs);
}
