/*
 * Function that turns an Integer index into one element access on a CTClientDataImpl, with the
 * accessor chosen by the kind fixed at construction. The xget calls return the XmlBeans typed
 * value at that index, the get calls return the plain Java value, and the insertNew calls create a
 * new element at the index and so change the document. The argument must be an Integer: another
 * type fails with ClassCastException, and null fails when it is unboxed.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Function;

public final class ClientDataArrayAccessor implements Function {
   /**
    * Kinds 0 to 28 each pick one accessor, and any other value, including a negative one, falls
    * through to xgetAutoFillArray.
    */
   public final int kind;
   public final CTClientDataImpl clientData;

   public ClientDataArrayAccessor(CTClientDataImpl clientData, int kind) {
      this.kind = kind;
      this.clientData = clientData;
   }

   @Override
   public final Object apply(Object argument) {
      int kind = this.kind;
      int index = (Integer)argument;
      CTClientDataImpl clientData = this.clientData;
      switch(kind) {
      case 0:
         // The insertNew cases change the client data, so calling apply with these kinds is not a
         // read and repeated calls add repeated elements.
         return clientData.insertNewSel(index);
      case 1:
         return clientData.xgetSelTypeArray(index);
      case 2:
         return clientData.insertNewSelType(index);
      case 3:
         return clientData.xgetAccelArray(index);
      case 4:
         return clientData.insertNewAccel(index);
      case 5:
         return clientData.xgetColumnArray(index);
      case 6:
         return clientData.insertNewColumn(index);
      case 7:
         return clientData.getAccel2Array(index);
      case 8:
         return clientData.getValArray(index);
      case 9:
         return clientData.xgetAccel2Array(index);
      case 10:
         return clientData.insertNewAccel2(index);
      case 11:
         return clientData.getFmlaPictArray(index);
      case 12:
         return clientData.xgetSizeWithCellsArray(index);
      case 13:
         return clientData.insertNewSizeWithCells(index);
      case 14:
         return clientData.xgetScriptLanguageArray(index);
      case 15:
         return clientData.insertNewScriptLanguage(index);
      case 16:
         return clientData.getHelpArray(index);
      case 17:
         return clientData.getDDEArray(index);
      case 18:
         return clientData.getDefaultArray(index);
      case 19:
         return clientData.xgetDismissArray(index);
      case 20:
         return clientData.insertNewDismiss(index);
      case 21:
         return clientData.xgetValArray(index);
      case 22:
         return clientData.insertNewVal(index);
      case 23:
         return clientData.xgetDropLinesArray(index);
      case 24:
         return clientData.insertNewDropLines(index);
      case 25:
         return clientData.getDisabledArray(index);
      case 26:
         return clientData.xgetDxArray(index);
      case 27:
         return clientData.insertNewDx(index);
      case 28:
         return clientData.getDxArray(index);
      default:
         // This default case catches every kind not matched above, for example 29 or -1.
         return clientData.xgetAutoFillArray(index);
      }
   }
}
