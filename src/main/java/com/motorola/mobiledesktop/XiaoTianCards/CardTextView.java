/*
 * A text view that always reports itself as focused.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CardTextView extends androidx.appcompat.widget.AppCompatTextView {
  public CardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CardTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Delegates to the two-argument constructor with no attributes.
   */
  public CardTextView(Context context) {
    super(context, null);
  }

  /**
   * Because focus is always reported, focus-dependent behaviour such as marquee scrolling of
   * ellipsized text runs without the view holding real focus.
   */
  @Override
  public boolean isFocused() {
    return true;
  }
}
