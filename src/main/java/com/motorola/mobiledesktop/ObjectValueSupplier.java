/*
 * Supplier whose get reads one value from target, choosing the getter by kind. The values are POI
 * record fields such as margins, flags and text, sizes of XMLBeans arrays, or, for kind 10, a new
 * WallpaperHelper built from a settings activity. Each kind expects target to be one specific
 * class, and a target of any other class makes get throw ClassCastException. Nothing is cached, so
 * each call reads the target afresh, and kind 10 creates a new helper every time.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.microsoft.schemas.office.visio.x2012.main.impl.ShapesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;
import com.motorola.taskbar.settings.SettingsActivity;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.UnimplementedHemfPlusRecord;
import org.apache.poi.hslf.record.RoundTripHFPlaceholder12;
import org.apache.poi.hslf.record.SoundData;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.TextBytesAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hssf.record.RightMarginRecord;
import org.apache.poi.hssf.record.SaveRecalcRecord;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.TopMarginRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesLabelsRecord;
import org.apache.poi.hssf.record.chart.SeriesListRecord;
import org.apache.poi.hssf.record.chart.UnitsRecord;
import org.apache.poi.ss.formula.ptg.StringPtg;
import org.apache.poi.util.IntMapper;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectValueSupplier implements Supplier {
   /**
    * Must be an instance of the class that the branch for kind casts to.
    */
   public final Object target;
   /**
    * Fixed at construction; selects the branch taken in get.
    */
   public final int kind;

   public ObjectValueSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object get() {
      // Primitive results are boxed. Kind 27 and every kind not listed, negative ones too, take
      // the default branch and need a UnitsRecord.
      switch(this.kind) {
         case 0:
            return ((RightMarginRecord)this.target).getMargin();
         case 1:
            return ((RoundTripHFPlaceholder12)this.target).getPlaceholderId();
         case 3:
            return ((IntMapper)this.target).getElements();
         case 4:
            return ((SaveRecalcRecord)this.target).getRecalc();
         case 5:
            return ((ScenarioProtectRecord)this.target).getProtect();
         case 6:
            return ((SeriesChartGroupIndexRecord)this.target).getChartGroupIndex();
         case 7:
            return ((SeriesIndexRecord)this.target).getIndex();
         case 8:
            return ((SeriesLabelsRecord)this.target).getFormatFlags();
         case 9:
            return ((SeriesListRecord)this.target).getSeriesNumbers();
         case 10:
            Context applicationContext = ((SettingsActivity)this.target).getApplicationContext();
            // Fails with an exception when the activity returns a null application context, before
            // any helper is created.
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return new WallpaperHelper(applicationContext);
         case 11:
            // The sizeOf branches (kinds 11, 15, 19, 20 and 26) return element counts, not the
            // elements themselves.
            return ((ShapesTypeImpl)this.target).sizeOfShapeArray();
         case 12:
            return ((SoundData)this.target).getData();
         case 14:
            return ((StringPtg)this.target).getValue();
         case 15:
            return ((StyleSheetsTypeImpl)this.target).sizeOfStyleSheetArray();
         case 16:
            return ((StyleTextProp9Atom)this.target).getAutoNumberTypes();
         case 19:
            return ((TestCaseImpl.FilesImpl)this.target).sizeOfFileArray();
         case 20:
            return ((TestsDocumentImpl.TestsImpl)this.target).sizeOfTestArray();
         case 21:
            return ((TextBytesAtom)this.target).getText();
         case 22:
            return ((TextCharsAtom)this.target).getText();
         case 23:
            return ((TopMarginRecord)this.target).getMargin();
         case 25:
            return ((UnimplementedHemfPlusRecord)this.target).getFlags();
         case 26:
            return ((UnionDocumentImpl.UnionImpl)this.target).sizeOfSimpleTypeArray();
         default:
            return ((UnitsRecord)this.target).getUnits();
      }
   }
}
