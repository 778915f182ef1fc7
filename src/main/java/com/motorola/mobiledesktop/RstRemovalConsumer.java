/*
 * Consumer that takes an Integer index and removes that entry from a SpreadsheetML rich-text
 * string. kind 0 removes a phonetic run (rPh), and any other kind removes a text run (r).
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;

public final class RstRemovalConsumer implements Consumer {
  public final int kind;
  public final CTRstImpl rst;
  public RstRemovalConsumer(CTRstImpl rst, int kind) {
    this.kind = kind;
    this.rst = rst;
  }

  @Override
  public final void accept(Object o) {
    // A non-Integer argument throws ClassCastException, and null throws NullPointerException on
    // unboxing.
    int idx = (Integer) o;
    switch(kind) {
    case 0:
        rst.removeRPh(idx);
        break;
    default:
        rst.removeR(idx);
    }
  }
}
