/*
 * Adapts index-based removal on Apache XMLBeans Office Open XML element implementations to a
 * Consumer, so code walking a list of positions can delete child elements without knowing the
 * concrete type. The kind fixed at construction selects which cast and which remove method accept
 * applies to the stored target. Kinds 0 to 28 each name one type, and any other value, negative
 * ones included, falls to table-row removal. Kind and target must match, since a mismatch throws
 * ClassCastException only when accept runs, not when the object is built.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTLTimeConditionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;

/**
 * Implemented as a raw Consumer, so accept receives Object and callers pass a boxed Integer
 * position.
 */
public final class IndexRemover implements Consumer {
	/**
	 * Selects the branch taken in accept and stays fixed for the object's lifetime.
	 */
	public final int kind;
	/**
	 * Cast on every accept call to the type that the kind expects.
	 */
	public final XmlComplexContentImpl target;

	public IndexRemover(XmlComplexContentImpl impl, int kind) {
		this.kind = kind;
		this.target = impl;
	}

	@Override
	public final void accept(Object i) {
		// The argument must be an Integer: other types throw ClassCastException and null throws
		// NullPointerException on unboxing.
		int index = (Integer) i;

		// Example: kind 10 with accept(3) casts the target to CTRowImpl and removes its fourth c
		// element, since the generated remove methods take zero-based positions and shift later
		// siblings of that name down by one.
		switch (kind) {
			case 0:
				((CTPieChartImpl) target).removeSer(index);
				break;
			case 1:
				((CTPieSerImpl) target).removeDPt(index);
				break;
			case 2:
				((CTPivotCacheRecordsImpl) target).removeR(index);
				break;
			case 3:
				((CTPivotCachesImpl) target).removePivotCache(index);
				break;
			case 4:
				((CTPivotFieldsImpl) target).removePivotField(index);
				break;
			case 5:
				((CTPropertiesImpl) target).removeProperty(index);
				break;
			case 6:
				((CTProtectedRangeImpl) target).removeSecurityDescriptor(index);
				break;
			case 7:
				((CTProtectedRangesImpl) target).removeProtectedRange(index);
				break;
			case 8:
				((CTRadarSerImpl) target).removeDPt(index);
				break;
			case 9:
				((CTRowFieldsImpl) target).removeField(index);
				break;
			case 10:
				((CTRowImpl) target).removeC(index);
				break;
			case 11:
				((CTSdtComboBoxImpl) target).removeListItem(index);
				break;
			case 12:
				((CTSdtDropDownListImpl) target).removeListItem(index);
				break;
			case 13:
				((CTSdtEndPrImpl) target).removeRPr(index);
				break;
			case 14:
				((CTSheetDataImpl) target).removeRow(index);
				break;
			case 15:
				((CTSheetViewsImpl) target).removeSheetView(index);
				break;
			case 16:
				((CTSheetsImpl) target).removeSheet(index);
				break;
			case 17:
				((CTSingleXmlCellsImpl) target).removeSingleXmlCell(index);
				break;
			case 18:
				((CTSlideIdListImpl) target).removeSldId(index);
				break;
			case 19:
				((CTSlideMasterIdListImpl) target).removeSldMasterId(index);
				break;
			case 20:
				((CTSmartTagPrImpl) target).removeAttr(index);
				break;
			case 21:
				((CTSortStateImpl) target).removeSortCondition(index);
				break;
			case 22:
				((CTSstImpl) target).removeSi(index);
				break;
			case 23:
				((CTStrDataImpl) target).removePt(index);
				break;
			case 24:
				((CTStyleImpl) target).removeTblStylePr(index);
				break;
			case 25:
				((CTStylesImpl) target).removeStyle(index);
				break;
			case 26:
				((CTTLTimeConditionListImpl) target).removeCond(index);
				break;
			case 27:
				((CTTableColumnsImpl) target).removeTableColumn(index);
				break;
			case 28:
				((CTTableGridImpl) target).removeGridCol(index);
				break;
			// Every kind outside 0 to 28 lands here, so an unexpected kind acts on the target as a
			// CTTableImpl instead of failing earlier.
			default:
				((CTTableImpl) target).removeTr(index);

		}
	}
}
