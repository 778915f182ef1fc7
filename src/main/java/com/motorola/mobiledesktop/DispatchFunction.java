/*
 * Turns the int kind set at construction into one conversion of a single argument. The conversions
 * are Path to File, Integer to NumberEval, a Visio RowType to a geometry row object,
 * TextSpecInfoRun to its language id, and a file filter checked for null. Some kinds instead
 * return a new empty IdentityHashMap, ArrayList or FailureCountPredicate. apply casts the argument
 * to the type its case expects, so a mismatched argument throws ClassCastException. Any kind
 * without a case, such as 0 or 7, throws IllegalStateException naming that kind.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.RowType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.poi.hslf.record.TextSpecInfoRun;
import org.apache.poi.ss.formula.eval.NumberEval;
import org.apache.poi.xdgf.usermodel.section.geometry.ArcTo;
import org.apache.poi.xdgf.usermodel.section.geometry.Ellipse;
import org.apache.poi.xdgf.usermodel.section.geometry.EllipticalArcTo;
import org.apache.poi.xdgf.usermodel.section.geometry.InfiniteLine;
import org.apache.poi.xdgf.usermodel.section.geometry.LineTo;
import org.apache.poi.xdgf.usermodel.section.geometry.MoveTo;
import org.apache.poi.xdgf.usermodel.section.geometry.NURBSTo;
import org.apache.poi.xdgf.usermodel.section.geometry.PolyLineTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelCubBezTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelEllipticalArcTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelLineTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelMoveTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelQuadBezTo;
import org.apache.poi.xdgf.usermodel.section.geometry.SplineKnot;
import org.apache.poi.xdgf.usermodel.section.geometry.SplineStart;

public final class DispatchFunction implements Function {
   public final int kind;

   public DispatchFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object v) {
      // default sits mid-switch but still covers only kinds without a case, treating the argument as
      // Short.
      return switch (this.kind){
 
         case 5 -> ((Path)v).toFile();
 
         case 8 -> new NumberEval((Integer)v);
 
         // Kinds 10 and 9 ignore the argument and build a new empty container on every call, so
         // results are never shared between calls.
         case 10 -> new IdentityHashMap();
 
         // Kinds 12 through 26 each build a different geometry row from the same RowType argument.
         // Kind 12, ArcTo, sits lower in the switch.
         case 13 -> new LineTo((RowType)v);
 
         case 14 -> new MoveTo((RowType)v);
 
         case 15 -> new NURBSTo((RowType)v);
 
         case 16 -> new PolyLineTo((RowType)v);
 
         case 17 -> new RelCubBezTo((RowType)v);
 
         case 18 -> new RelEllipticalArcTo((RowType)v);
 
         case 19 -> new RelLineTo((RowType)v);
 
         case 20 -> new RelMoveTo((RowType)v);
 
         case 21 -> new RelQuadBezTo((RowType)v);
 
         case 22 -> new SplineKnot((RowType)v);
 
         case 23 -> new SplineStart((RowType)v);
 
         case 24 -> new Ellipse((RowType)v);
 
         case 25 -> new EllipticalArcTo((RowType)v);
 
         case 26 -> new InfiniteLine((RowType)v);
 
         case 28 -> ((TextSpecInfoRun)v).getLangId();
 
         // The POI HSLF placeholder lookup that sat here (HSLFShapePlaceholderDetails.a, absent from
         // the served POI) had no constructor caller; a kind without a case has no role.
         default -> throw new IllegalStateException("DispatchFunction kind " + this.kind);
 
         case 12 -> new ArcTo((RowType)v);
 
         // The filter is returned unchanged. requireNonNull makes a null argument fail here with
         // NullPointerException rather than later, where it is used.
         case 3 -> {
            IOFileFilter filter = (IOFileFilter)v;
            Objects.requireNonNull(filter);
            yield filter;
         }
 
         // Each call makes a new HashMap, so predicates from separate calls share no failure
         // counts.
         case 6 -> {
            Class type = (Class)v;
            HashMap<Class<?>, Integer> failures = new HashMap();
            yield new FailureCountPredicate(failures, 0);
         }

        case 9 -> new ArrayList<>();
      };
   }
}
