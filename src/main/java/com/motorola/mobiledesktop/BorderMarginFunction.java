/*
 * Gives one Function type many lookups on POI and XMLBeans objects, chosen by selector. Some
 * selectors return isSet flags for table border or cell margin sides. Others return getters or
 * addNew creators for those sides. Selector 26 reads a package part's relationships, 27 and 28
 * convert simple XML values, and the rest return an enum value. Each call casts its argument to
 * the type its selector needs, so a mismatched argument throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.impl.values.XmlListImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;

public final class BorderMarginFunction implements Function
{
  public final int selector;

  public BorderMarginFunction(int selector)
  {
    this.selector = selector;
  }

  @Override
  public final Object apply(Object t)
  {
    // Getter and creator selectors come in pairs for the same side, for example 8/9 for the top
    // border and 24/25 for the top cell margin.
    switch(selector)
    {
      case 0: return Boolean.valueOf(((CTTblCellMar)t).isSetBottom());
      case 1: return Boolean.valueOf(((CTTblBorders)t).isSetInsideH());
      case 2: return Boolean.valueOf(((CTTblBorders)t).isSetBottom());
      case 3: return Boolean.valueOf(((CTTblCellMar)t).isSetTop());
      case 4: return Boolean.valueOf(((CTTblBorders)t).isSetInsideV());
      case 5: return Boolean.valueOf(((CTTblBorders)t).isSetLeft());
      case 6: return Boolean.valueOf(((CTTblBorders)t).isSetTop());
      case 7: return Boolean.valueOf(((CTTblBorders)t).isSetRight());
      case 8: return ((CTTblBorders)t).getTop();
      case 9: return ((CTTblBorders)t).addNewTop();
      case 10: return ((CTTblCellMar)t).addNewBottom();
      case 11: return ((CTTblBorders)t).getRight();
      case 12: return ((CTTblBorders)t).addNewRight();
      case 13: return  ((CTTblBorders)t).getBottom();
      case 14: return  ((CTTblBorders)t).addNewBottom();
      case 15: return ((CTTblBorders)t).getInsideV();
      case 16: return ((CTTblBorders)t).addNewInsideV();
      case 17: return  ((CTTblBorders)t).getInsideH();
      case 18: return  ((CTTblBorders)t).addNewInsideH();
      case 19: return ((CTTblBorders)t).getLeft();
      case 20: return  ((CTTblBorders)t).addNewLeft();
      case 21: return Boolean.valueOf(((CTTblCellMar)t).isSetRight());
      case 22: return ((CTTblCellMar)t).getRight();
      case 23: return ((CTTblCellMar)t).addNewRight();
      case 24: return ((CTTblCellMar)t).getTop();
      case 25: return ((CTTblCellMar)t).addNewTop();
      // An InvalidFormatException is logged and turned into a null result, so callers of selector
      // 26 must handle null.
      case 26:
        try {
          return (PackageRelationshipCollection)((PackagePart) t).getRelationships();
        } catch (InvalidFormatException e) {
          PackageLog.logger.warn("Reading the Relationship failed",e);
          return null;
        }
      case 27: return XmlListImpl.c((XmlAnySimpleType)t);
      case 28: return (SimpleValue)SimpleValue.class.cast((XmlObjectBase)t);
      // Any selector outside 0 to 28, negatives included, ends up here and needs an XmlObjectBase
      // argument.
      default: return ((XmlObjectBase)t).getEnumValue();
    }
  }

}
