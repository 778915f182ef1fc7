/*
 * Builds an Apache POI HSSF record from a RecordInputStream, with the record class chosen by a
 * selector fixed at construction. Each instance therefore stands for one record kind and can be
 * handed out wherever a RecordConstructor is expected. Thirty record classes share this one class:
 * most are chart records, and a few come from the general record package. apply keeps no state
 * besides the selector and creates a fresh record on every call.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.WindowProtectRecord;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.FontIndexRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.NumberFormatIndexRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.PlotAreaRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesListRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;

public final class RecordFactory3 implements HSSFRecordTypes.RecordConstructor {
    /**
     * apply uses this value to choose the record class. Values 0 to 28 map to the listed cases,
     * and any other value, negative or above 28, gives an AxisOptionsRecord.
     */
    public final int selector;

    /**
     * There is no range check here, so an unexpected selector is accepted and only shows up later,
     * as an AxisOptionsRecord from apply.
     */
    public RecordFactory3(int i) {
        this.selector = i;
    }

    /**
     * Nothing here catches exceptions, so a constructor failure, such as one caused by a malformed
     * record body, propagates out of apply unchanged.
     */
    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        // Each branch passes the stream straight to the chosen record's constructor, which reads
        // that record's data from it. For example, new RecordFactory3(5).apply(in) returns a
        // BoolErrRecord built from in.
        switch (this.selector) {
            case 0:
                return new SeriesListRecord(recordInputStream);
            case 1:
                return new BarRecord(recordInputStream);
            case 2:
                return new AreaRecord(recordInputStream);
            case 3:
                return new AxisRecord(recordInputStream);
            case 4:
                return new TickRecord(recordInputStream);
            case 5:
                // BoolErrRecord, NameRecord, StringRecord, WindowProtectRecord and RowRecord come
                // from the general hssf.record package, and every other case is a chart record.
                return new BoolErrRecord(recordInputStream);
            case 6:
                return new ValueRangeRecord(recordInputStream);
            case 7:
                return new CategorySeriesAxisRecord(recordInputStream);
            case 8:
                return new AxisLineFormatRecord(recordInputStream);
            case 9:
                return new DefaultDataLabelTextPropertiesRecord(recordInputStream);
            case 10:
                return new TextRecord(recordInputStream);
            case 11:
                return new NameRecord(recordInputStream);
            case 12:
                return new FontIndexRecord(recordInputStream);
            case 13:
                return new ObjectLinkRecord(recordInputStream);
            case 14:
                return new FrameRecord(recordInputStream);
            case 15:
                return new BeginRecord(recordInputStream);
            case 16:
                return new StringRecord(recordInputStream);
            case 17:
                return new EndRecord(recordInputStream);
            case 18:
                return new PlotAreaRecord(recordInputStream);
            case 19:
                return new AxisParentRecord(recordInputStream);
            case 20:
                return new SheetPropertiesRecord(recordInputStream);
            case 21:
                return new SeriesChartGroupIndexRecord(recordInputStream);
            case 22:
                return new AxisUsedRecord(recordInputStream);
            case 23:
                return new WindowProtectRecord(recordInputStream);
            case 24:
                return new NumberFormatIndexRecord(recordInputStream);
            case 25:
                return new ChartTitleFormatRecord(recordInputStream);
            case 26:
                return new LinkedDataRecord(recordInputStream);
            case 27:
                return new RowRecord(recordInputStream);
            case 28:
                return new FontBasisRecord(recordInputStream);
            // Selector 29 lands here along with every unmatched value, so a wrong selector gives
            // an AxisOptionsRecord rather than an exception from the switch.
            default:
                return new AxisOptionsRecord(recordInputStream);
        }
    }
}
