/*
 * Adapts a boxed int index into one of thirty indexed operations on a CTClientDataImpl, with the
 * operation fixed by the selector given at construction. Selectors 0 to 28 each name their own
 * call. The get and xget cases read the element at that index, while the insertNew cases add a new
 * element there, so applying such an accessor changes data.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Function;

public final class ClientDataIndexedAccessor implements Function {
   public final int selector;
   public final CTClientDataImpl data;

   public ClientDataIndexedAccessor(CTClientDataImpl data, int selector) {
      this.selector = selector;
      this.data = data;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      // The argument must be an Integer: null fails on unboxing and any other type fails on the
      // cast.
      int index = (Integer)value;
      CTClientDataImpl data = this.data;
      switch(selector) {
      case 0:
         // Following the XmlBeans naming, xget returns the schema-typed XML value and get returns
         // the plain Java value.
         return data.xgetDefaultSizeArray(index);
      case 1:
         return data.insertNewDefaultSize(index);
      case 2:
         return data.getFmlaMacroArray(index);
      case 3:
         return data.getTextHAlignArray(index);
      case 4:
         return data.getJustLastXArray(index);
      case 5:
         return data.insertNewWidthMin(index);
      case 6:
         return data.xgetPageArray(index);
      case 7:
         return data.insertNewPage(index);
      case 8:
         return data.getCameraArray(index);
      case 9:
         return data.xgetRowArray(index);
      case 10:
         return data.insertNewRow(index);
      case 11:
         return data.getColumnArray(index);
      case 12:
         return data.xgetColHiddenArray(index);
      case 13:
         return data.insertNewColHidden(index);
      case 14:
         return data.xgetLCTArray(index);
      case 15:
         return data.insertNewLCT(index);
      case 16:
         return data.getVTEditArray(index);
      case 17:
         return data.getFmlaLinkArray(index);
      case 18:
         return data.xgetUIObjArray(index);
      case 19:
         return data.xgetCameraArray(index);
      case 20:
         return data.insertNewUIObj(index);
      case 21:
         return data.xgetColoredArray(index);
      case 22:
         return data.insertNewColored(index);
      case 23:
         return data.getAutoScaleArray(index);
      case 24:
         return data.getFirstButtonArray(index);
      case 25:
         return data.xgetSecretEditArray(index);
      case 26:
         return data.insertNewSecretEdit(index);
      case 27:
         return data.getHorizArray(index);
      case 28:
         return data.xgetSelArray(index);
      // Every selector outside 0 to 28, negative ones included, falls here and inserts a new
      // Camera element.
      default:
         return data.insertNewCamera(index);
      }
   }
}
