/*
 * BiConsumer that stores one element into one of the repeated child arrays of a text-box content
 * bean, picked by kind. Kinds 0 to 27 each pick their own array; any other kind writes the
 * permission-end array. The first argument is unboxed to the index, so a null index throws
 * NullPointerException. The second is cast to the chosen setter's element type, so a value of the
 * wrong type throws ClassCastException before anything is stored.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAltChunk;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxArraySetter implements BiConsumer {
   public final int kind;
   public final CTTxbxContentImpl target;

   public TxbxArraySetter(CTTxbxContentImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // Stores the value at the given index of the array picked by kind.
   @Override
   public final void accept(Object indexValue, Object value) {
      int index = (Integer)indexValue;
      switch(this.kind) {
      case 0:
         // Kind 0 needs a CTTbl and kind 16 a CTP; every other kind that has its own type likewise
         // needs the type its setter names.
         this.target.setTblArray(index, (CTTbl)value);
         return;
      // Kinds 1, 4, 19 and 23 all take CTMarkup, for the insert, move-from, move-to and delete
      // custom XML range ends.
      case 1:
         this.target.setCustomXmlInsRangeEndArray(index, (CTMarkup)value);
         return;
      case 2:
         this.target.setPermStartArray(index, (CTPermStart)value);
         return;
      case 3:
         this.target.setOMathParaArray(index, (CTOMathPara)value);
         return;
      case 4:
         this.target.setCustomXmlMoveFromRangeEndArray(index, (CTMarkup)value);
         return;
      case 5:
         // Kinds 5, 8, 9 and 13 all take CTRunTrackChange, for the move-to, insert, move-from and
         // delete runs.
         this.target.setMoveToArray(index, (CTRunTrackChange)value);
         return;
      case 6:
         this.target.setSdtArray(index, (CTSdtBlock)value);
         return;
      case 7:
         // Kinds 7 and 20 take CTMoveBookmark, for the move-to and move-from range starts.
         this.target.setMoveToRangeStartArray(index, (CTMoveBookmark)value);
         return;
      case 8:
         this.target.setInsArray(index, (CTRunTrackChange)value);
         return;
      case 9:
         this.target.setMoveFromArray(index, (CTRunTrackChange)value);
         return;
      case 10:
         // Kinds 10, 18, 22 and 26 take CTTrackChange, for the custom XML delete, move-to, insert
         // and move-from range starts.
         this.target.setCustomXmlDelRangeStartArray(index, (CTTrackChange)value);
         return;
      case 11:
         // Kinds 11, 17, 21, 24 and 27 take CTMarkupRange; kind 27, a comment range start, shares
         // the type of the range ends.
         this.target.setBookmarkEndArray(index, (CTMarkupRange)value);
         return;
      case 12:
         this.target.setOMathArray(index, (CTOMath)value);
         return;
      case 13:
         this.target.setDelArray(index, (CTRunTrackChange)value);
         return;
      case 14:
         this.target.setProofErrArray(index, (CTProofErr)value);
         return;
      case 15:
         this.target.setBookmarkStartArray(index, (CTBookmark)value);
         return;
      case 16:
         this.target.setPArray(index, (CTP)value);
         return;
      case 17:
         this.target.setMoveFromRangeEndArray(index, (CTMarkupRange)value);
         return;
      case 18:
         this.target.setCustomXmlMoveToRangeStartArray(index, (CTTrackChange)value);
         return;
      case 19:
         this.target.setCustomXmlMoveToRangeEndArray(index, (CTMarkup)value);
         return;
      case 20:
         this.target.setMoveFromRangeStartArray(index, (CTMoveBookmark)value);
         return;
      case 21:
         this.target.setCommentRangeEndArray(index, (CTMarkupRange)value);
         return;
      case 22:
         this.target.setCustomXmlInsRangeStartArray(index, (CTTrackChange)value);
         return;
      case 23:
         this.target.setCustomXmlDelRangeEndArray(index, (CTMarkup)value);
         return;
      case 24:
         this.target.setMoveToRangeEndArray(index, (CTMarkupRange)value);
         return;
      case 25:
         this.target.setAltChunkArray(index, (CTAltChunk)value);
         return;
      case 26:
         this.target.setCustomXmlMoveFromRangeStartArray(index, (CTTrackChange)value);
         return;
      case 27:
         this.target.setCommentRangeStartArray(index, (CTMarkupRange)value);
         return;
      default:
         // Kinds 28 and up, and all negative kinds, land here and need a CTPerm.
         this.target.setPermEndArray(index, (CTPerm)value);
         return;
      }
   }
}
