/*
 * Function whose behaviour is fixed by kind at construction: apply casts the input to the type
 * that kind expects and returns one property, copy or wrapper of it. Kinds with no case, such as
 * 2, 4, 6, 7, 8, 12 and 17, fall to the default, which reads the first child of a DomImpl.Dom; an
 * input of the wrong type throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.discovery.ReadyForDevice;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.lucene.search.Scorer;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.cf.ColorGradientThreshold;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class ValueExtractor implements Function {
   public final int kind;

   public ValueExtractor(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object input) {
      Object result;
      switch(this.kind) {
      case 0:
         result = ((SimpleValue)input).getCalendarValue();
         break;
      case 1:
         result = ((ReadyForDevice)input).getTimestamp();
         break;
      case 3:
         result = ((Path)input).toAbsolutePath();
         break;
      case 5:
         // Shallow copy: the new list can be changed without touching the input list, but the
         // elements are shared.
         result = new ArrayList((List)input);
         break;
      // Kinds 9 and 10 build the same supplier of the given loader.
      case 9:
      case 10: {
         ClassLoader loader = (ClassLoader)input;
         // Each call returns a new supplier that always yields the loader it captured.
         result = (Supplier<ClassLoader>)() -> loader;
         break;
      }
      case 11:
         // The cast makes a non-String entry value throw ClassCastException here; kind 18 returns
         // the pair value with no such check.
         result = (String)((Map.Entry)input).getValue();
         break;
      case 13:
         result = ((ColorGradientThreshold)input).copy();
         break;
      case 14:
         result = ((ExtendedColor)input).copy();
         break;
      case 15:
         result = ((ColumnInfoRecord)input).copy();
         break;
      case 16:
         result = ((Scorer)input).iterator();
         break;
      case 18:
         result = ((Pair)input).getValue();
         break;
      case 19:
         result = (String)((Pair)input).getKey();
         break;
      case 20:
         // The value must be a Long, otherwise the cast throws.
         result = (Long)((SerializableHolder)input).value();
         break;
      case 21:
         result = ((DashboardDeviceAdapter)input).orderNumber;
         break;
      case 22:
         result = DomImpl.attributes_getLength((DomImpl.Dom)input);
         break;
      case 23:
         result = DomImpl.document_getDocumentElement((DomImpl.Dom)input);
         break;
      case 24:
         result = DomImpl.impl_saajCallback_ensureSoapTextNode((DomImpl.Dom)input);
         break;
      case 25:
         result = DomImpl.node_getParentNode((DomImpl.Dom)input);
         break;
      case 26:
         result = DomImpl.document_createDocumentFragment((DomImpl.Dom)input);
         break;
      case 27:
         result = DomImpl.node_getOwnerDocument((DomImpl.Dom)input);
         break;
      case 28:
         result = DomImpl.node_getPreviousSibling((DomImpl.Dom)input);
         break;
      default:
         result = DomImpl.node_getFirstChild((DomImpl.Dom)input);
      }

      return result;
   }
}
