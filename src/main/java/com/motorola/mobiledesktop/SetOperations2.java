/*
 * Static helpers that return a new LinkedHashSet: a set with several elements added, with one
 * element added, or with one element removed. The input set is never changed. The source set's
 * iteration order is kept and new elements go at the end. Capacity is presized through
 * CapacityUtils.mapCapacity.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class SetOperations2 extends AbstractEcPoint {
   public static LinkedHashSet plusElements(Set set, Collection elements) {
      Intrinsics.checkNotNullParameter(set, "<this>");
      Intrinsics.checkNotNullParameter(elements, "elements");
      // The size counts every element passed in, duplicates too, so the capacity can exceed the
      // final size, while the set itself drops the repeats.
      Integer extraSize = elements.size();
      LinkedHashSet result = new LinkedHashSet(CapacityUtils.mapCapacity(set.size() + extraSize));
      result.addAll(set);
      IterableUtils.copyInto(elements, result);
      return result;
   }

   public static LinkedHashSet minusElement(Set set, Object element) {
      Intrinsics.checkNotNullParameter(set, "<this>");
      LinkedHashSet result = new LinkedHashSet(CapacityUtils.mapCapacity(set.size()));
      boolean removed = false;
      Iterator iterator = set.iterator();

      while(true) {
         if (!iterator.hasNext()) {
            return result;
         }

         Object item = iterator.next();
         boolean keep = true;
         // only the first matching element is dropped
         if (!removed && Intrinsics.areEqual(item, element)) {
            removed = true;
            keep = false;
         }

         if (keep) {
            result.add(item);
         }
      }
   }

   public static LinkedHashSet plusElement(Set set, Object element) {
      Intrinsics.checkNotNullParameter(set, "<this>");
      LinkedHashSet result = new LinkedHashSet(CapacityUtils.mapCapacity(set.size() + 1));
      result.addAll(set);
      // An element that is already present adds nothing and keeps its place, so {a, b} plus a
      // stays {a, b}.
      result.add(element);
      return result;
   }
}
