/*
 * Wraps a Visio sheet and, on each get, returns the size of one of its element arrays, picked by
 * the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.SheetTypeImpl;

import java.util.function.Supplier;

public final class SheetSizeSupplier implements Supplier {
  public final int kind;
  public final SheetTypeImpl sheet;

  public SheetSizeSupplier(SheetTypeImpl sheet, int kind) {
    this.kind = kind;
    this.sheet = sheet;
  }

  @Override
  public final Object get() {
    SheetTypeImpl sheet = this.sheet;
    // Kind 0 gives the cell count, kind 1 the section count and any other kind the trigger count,
    // each boxed as an Integer.
    return this.kind != 0 ? (this.kind != 1 ? sheet.sizeOfTriggerArray() : sheet.sizeOfSectionArray()) : sheet.sizeOfCellArray();
  }
}
