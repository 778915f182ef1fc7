/*
 * Wraps one CTSdtContentCellImpl as a Function from an Integer index to a child element, with the
 * fixed mode choosing which child list to read or insert into. Get modes return the existing
 * element at that index. insertNew modes create a new element at that position and return it, so
 * calling apply changes the document. Get and insert pairs are not always adjacent: for example,
 * sdt is read by mode 0 but inserted by mode 25, and moveFrom is read by mode 5 but inserted by
 * mode 14.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellAccessor implements Function {
   public final int mode;
   public final CTSdtContentCellImpl impl;

   public SdtContentCellAccessor(CTSdtContentCellImpl impl, int mode) {
      this.mode = mode;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int mode = this.mode;
      // The argument must be a non-null Integer: null fails on unboxing and any other type fails
      // the cast. The index is then passed unchanged to the chosen method.
      int index = (Integer)value;
      CTSdtContentCellImpl impl = this.impl;
      Object result;
      switch(mode) {
      case 0:
         result = impl.getSdtArray(index);
         break;
      case 1:
         result = impl.getMoveToRangeEndArray(index);
         break;
      case 2:
         result = impl.insertNewMoveToRangeEnd(index);
         break;
      case 3:
         result = impl.getCustomXmlArray(index);
         break;
      case 4:
         result = impl.insertNewCustomXml(index);
         break;
      case 5:
         result = impl.getMoveFromArray(index);
         break;
      case 6:
         result = impl.getBookmarkEndArray(index);
         break;
      case 7:
         result = impl.insertNewBookmarkEnd(index);
         break;
      case 8:
         result = impl.getCustomXmlDelRangeEndArray(index);
         break;
      case 9:
         result = impl.insertNewCustomXmlDelRangeEnd(index);
         break;
      case 10:
         result = impl.getCustomXmlMoveToRangeEndArray(index);
         break;
      case 11:
         result = impl.insertNewCustomXmlMoveToRangeEnd(index);
         break;
      case 12:
         result = impl.getProofErrArray(index);
         break;
      case 13:
         result = impl.insertNewProofErr(index);
         break;
      case 14:
         result = impl.insertNewMoveFrom(index);
         break;
      case 15:
         result = impl.getCommentRangeStartArray(index);
         break;
      case 16:
         result = impl.insertNewCommentRangeStart(index);
         break;
      case 17:
         result = impl.getCustomXmlMoveFromRangeEndArray(index);
         break;
      case 18:
         result = impl.insertNewCustomXmlMoveFromRangeEnd(index);
         break;
      case 19:
         result = impl.getCustomXmlMoveToRangeStartArray(index);
         break;
      case 20:
         result = impl.insertNewCustomXmlMoveToRangeStart(index);
         break;
      case 21:
         result = impl.getDelArray(index);
         break;
      case 22:
         result = impl.insertNewDel(index);
         break;
      case 23:
         result = impl.getMoveToArray(index);
         break;
      case 24:
         result = impl.insertNewMoveTo(index);
         break;
      case 25:
         result = impl.insertNewSdt(index);
         break;
      case 26:
         result = impl.getOMathArray(index);
         break;
      case 27:
         result = impl.insertNewOMath(index);
         break;
      case 28:
         result = impl.getCommentRangeEndArray(index);
         break;
      // Every mode above 28 or below 0 inserts a comment range end, so an unlisted mode mutates
      // the element rather than failing.
      default:
         result = impl.insertNewCommentRangeEnd(index);
      }

      return result;
   }
}
