/*
 * Maps objects to ints by selector, so one ToIntFunction type serves many streams. Each selector
 * casts its argument to one type and reads one number from it. Selector 2 is the one
 * BleServerRecord.hasRoomFor uses to measure pending request payloads.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import java.util.function.ToIntFunction;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hwpf.model.PropertyNode;
import org.apache.poi.util.BitField;
import org.apache.xmlbeans.SimpleValue;

public final class IntPropertyExtractor implements ToIntFunction
{
  public final int selector;

  public IntPropertyExtractor(int selector)
  {
    this.selector = selector;
  }

  @Override
  public final int applyAsInt(Object t)
  {
    switch(selector)
    {
      case 0: return ((EscherProperty)t).getPropertyNumber();
      case 1: return ((Integer)t).intValue();
      case 2:
          byte[] data = ((GattRequest2)t).data;
          // A request with null data counts as length 0. As the minimum, that makes every dataSize
          // of at least 5 fit.
          return (data != null) ? data.length : 0;
      case 5: return ((BitField)t).getMask();
      case 7: return ((EscherBSERecord)t).getOffset();
      case 10: return ((Integer)((Map.Entry)t).getKey()).intValue();
      case 12: return ((PropertyNode)t).getEnd();
      case 13: return ((PropertyNode)t).getStart();
      case 14: return ((HSSFRecordTypes)t).getSid();
      // Any Converter maps to 1. The getClass call makes a null argument throw
      // NullPointerException.
      case 16:
          ((Converter)t).getClass();
          return 1;
      case 18: return ((IntObjectPair)t).index;
      case 19: return ((TextPropCollection)t).getCharactersCovered();
      // Every other selector reads the SimpleValue's int value.
      default: return ((SimpleValue)t).getIntValue();
    }
  }
}
