package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.TextRulerAtom;

public final class RulerSupplier implements Supplier
{
  public final TextRulerAtom ruler;
  public final int kind;

  public RulerSupplier(TextRulerAtom ruler, int kind)
  {
    this.kind = kind;
    this.ruler = ruler;
  }

  @Override
  public final Object get()
  {
    // Kinds follow TextRulerAtom's generic properties in order (leftMargins and indents have no
    // getter, so its own suppliers read them). Kinds 0-3 pick a ruler property; any other kind, negatives included, gives the indents.
    // Int results are autoboxed.
    switch(kind)
    {
      case 0:
        return ruler.getDefaultTabSize();
      case 1:
        return ruler.getNumberOfLevels();
      case 2:
        return ruler.getTabStops();
      case 3:
        return ruler.getGenericProperties().get("leftMargins").get();
      default:
        return ruler.getGenericProperties().get("indents").get();
    }
  }
}
