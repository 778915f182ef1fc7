/*
 * Presents an ObjectMap either as its entries (mode 0) or as its keys (any other mode).
 * Membership, iteration and removal are answered directly against the map, so removals made
 * through this view change the map itself.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractMapView {
   public final int mode;
   public final ObjectMap map;

   public MapView(ObjectMap map, int mode) {
      super(map, 0);
      this.mode = mode;
      this.map = map;
   }

   @Override
   public final boolean contains(Object o) {
      int mode = this.mode;
      boolean found = false;
      // An entry matches only if its key maps to a non-null value equal to the entry's value.
      // Objects that are not a Map.Entry, and entries whose value is null, never match.
      if(mode == 0) {
         if(o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            Object key = entry.getKey();
            ObjectMap map = this.map;
            Object value = map.get(key);
            if(value != null && value.equals(entry.getValue())) {
               found = true;
            } else {
               found = false;
            }
         }
      } else {
         found = this.map.containsKey(o);
      }

      return found;
   }

   @Override
   public final Iterator iterator() {
      int mode = this.mode;
      Iterator iterator;
      if(mode == 0) {
         // The iterator is given 0 for the entry view and 1 for any other mode.
         iterator = new MapIterator(this.map, 0);
      } else {
         iterator = new MapIterator(this.map, 1);
      }

      return iterator;
   }

   @Override
   public final boolean remove(Object o) {
      boolean removed;
      if(this.mode == 0) {
         if(o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            Object key = entry.getKey();
            ObjectMap map = this.map;
            Object value = map.get(key);
            // An entry is removed only after the stored value equals the entry's value, and the
            // call reports success only when map.remove returns non-null.
            if(value != null && value.equals(entry.getValue()) && map.remove(entry.getKey()) != null) {
               removed = true;
            } else {
               removed = false;
            }

            return removed;
         }

         removed = false;
      } else if(this.map.remove(o) != null) {
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }
}
