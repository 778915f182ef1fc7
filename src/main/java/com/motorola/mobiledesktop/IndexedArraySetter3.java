/*
 * Turns a two-argument callback into indexed writes on a comment element of a Word document model.
 * Each instance is tied to one of twenty-nine child arrays of the target by its selector. Each
 * accept call stores the value at the given position in that array. The key must be an Integer
 * position. The value must already have the child type that the chosen setter expects.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class IndexedArraySetter3 implements BiConsumer {
   /**
    * Set once at construction. Values 0 to 27 pick a specific child array, and any other value
    * falls through to the comment range end array.
    */
   public final int index;
   /**
    * The comment element that every accept call writes into. Several instances may share it, each
    * with a different selector.
    */
   public final CTCommentImpl target;

   public IndexedArraySetter3(CTCommentImpl target, int index) {
      this.index = index;
      this.target = target;
   }

   /**
    * A null key fails on unboxing with NullPointerException. A value of the wrong type fails on
    * its cast with ClassCastException before the target is touched.
    */
   public void accept(Object key, Object value) {
      int selector = this.index;
      int position = (Integer)key;
      // Several selectors share a cast type, so a wrong selector with a matching value type writes
      // to the wrong array without any error. CTMarkupRange serves 3, 4, 14, 22 and the default.
      // CTRunTrackChange serves 1, 7, 19 and 27. CTMarkup serves 6, 13, 17 and 21. CTTrackChange
      // serves 9, 18, 24 and 26. CTMoveBookmark serves 8 and 25.
      switch (selector) {
         case 0:
            // Each case returns at once, so exactly one setter runs per call.
            this.target.setBookmarkStartArray(position, (CTBookmark)value);
            return;
         case 1:
            this.target.setMoveFromArray(position, (CTRunTrackChange)value);
            return;
         case 2:
            this.target.setProofErrArray(position, (CTProofErr)value);
            return;
         case 3:
            this.target.setMoveFromRangeEndArray(position, (CTMarkupRange)value);
            return;
         case 4:
            this.target.setBookmarkEndArray(position, (CTMarkupRange)value);
            return;
         case 5:
            this.target.setOMathArray(position, (CTOMath)value);
            return;
         case 6:
            this.target.setCustomXmlMoveToRangeEndArray(position, (CTMarkup)value);
            return;
         case 7:
            this.target.setInsArray(position, (CTRunTrackChange)value);
            return;
         case 8:
            this.target.setMoveToRangeStartArray(position, (CTMoveBookmark)value);
            return;
         case 9:
            this.target.setCustomXmlDelRangeStartArray(position, (CTTrackChange)value);
            return;
         case 10:
            this.target.setOMathParaArray(position, (CTOMathPara)value);
            return;
         case 11:
            this.target.setSdtArray(position, (CTSdtBlock)value);
            return;
         case 12:
            this.target.setAltChunkArray(position, (CTAltChunk)value);
            return;
         case 13:
            this.target.setCustomXmlInsRangeEndArray(position, (CTMarkup)value);
            return;
         case 14:
            this.target.setCommentRangeStartArray(position, (CTMarkupRange)value);
            return;
         case 15:
            this.target.setPArray(position, (CTP)value);
            return;
         case 16:
            this.target.setTblArray(position, (CTTbl)value);
            return;
         case 17:
            this.target.setCustomXmlMoveFromRangeEndArray(position, (CTMarkup)value);
            return;
         case 18:
            this.target.setCustomXmlInsRangeStartArray(position, (CTTrackChange)value);
            return;
         case 19:
            this.target.setDelArray(position, (CTRunTrackChange)value);
            return;
         case 20:
            this.target.setPermEndArray(position, (CTPerm)value);
            return;
         case 21:
            this.target.setCustomXmlDelRangeEndArray(position, (CTMarkup)value);
            return;
         case 22:
            this.target.setMoveToRangeEndArray(position, (CTMarkupRange)value);
            return;
         case 23:
            this.target.setPermStartArray(position, (CTPermStart)value);
            return;
         case 24:
            this.target.setCustomXmlMoveFromRangeStartArray(position, (CTTrackChange)value);
            return;
         case 25:
            this.target.setMoveFromRangeStartArray(position, (CTMoveBookmark)value);
            return;
         case 26:
            this.target.setCustomXmlMoveToRangeStartArray(position, (CTTrackChange)value);
            return;
         case 27:
            this.target.setMoveToArray(position, (CTRunTrackChange)value);
            return;
         // Reached for every selector outside 0 to 27, negative values included, so an unexpected
         // selector is not reported here but writes to the comment range end array.
         default:
            this.target.setCommentRangeEndArray(position, (CTMarkupRange)value);
      }
   }
}
