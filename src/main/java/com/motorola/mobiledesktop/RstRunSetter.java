/*
 * Stores one run into a rich-text string at a given index: phonetic runs when kind is 0, regular
 * runs for any other kind. This lets one two-argument callback fill either array.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPhoneticRun;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRElt;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;

public final class RstRunSetter implements BiConsumer {
  public final CTRstImpl rst;
  public final int kind;

  public RstRunSetter(CTRstImpl rst, int kind) {
    this.kind = kind;
    this.rst = rst;
  }

  @Override
  public final void accept(Object o1, Object o2) {
    // The index arrives boxed, so a null first argument throws NullPointerException, and a
    // non-Integer one throws ClassCastException.
    int i = (int) o1;
    switch (kind) {
      case 0:
        rst.setRPhArray(i, (CTPhoneticRun) o2);
        break;
      default:
        rst.setRArray(i, (CTRElt) o2);
        break;
    }
  }
}
