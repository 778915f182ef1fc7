package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;

/**
 * Maps an index to a latent style lsd exception, either reading or inserting it.
 */
public final class LsdExceptionMapper implements Function {
  public final CTLatentStylesImpl latentStyles;
  // 0 - return latentStyles.getLsdExceptionArray(index);
  // 1 - return latentStyles.insertNewLsdException(index);
  public final int mode;

  public LsdExceptionMapper(CTLatentStylesImpl latentStyles, int mode) {
    this.mode = mode;
    this.latentStyles = latentStyles;
  }

  @Override
  public final Object apply(Object o) {
    // The argument must be a non-null Integer; anything else throws on the cast or the unboxing.
    int index = (Integer) o;
    switch (mode) {
      case 0:
        return latentStyles.getLsdExceptionArray(index);
      // Any mode other than 0 inserts.
      default:
        return latentStyles.insertNewLsdException(index);
    }
  }
}
