package com.motorola.mobiledesktop;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Set whose {@code size()} is supplied by {@link #count()}.
 */
public abstract class AbstractSizedSet extends AbstractSet implements Set, SetMarker {
   /**
    * Returns the size of this collection.
    *
    * @return the amount of elements in this collection.
    */
   public abstract int count();

   /**
    * Final, so subclasses supply their size only through count.
    */
   @Override
   public final int size() {
      return this.count();
   }
}
