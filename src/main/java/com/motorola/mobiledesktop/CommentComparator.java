/*
 * Orders XSSFComment objects by delegating to one of two static XSSFSheet comparison helpers,
 * chosen by the order code and given the stored column index.
 */
package com.motorola.mobiledesktop;

import java.util.Comparator;

import org.apache.poi.xssf.usermodel.XSSFComment;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public final class CommentComparator implements Comparator {
    /**
     * Mode code: 0 selects XSSFSheet.J0, and any other value selects XSSFSheet.Y.
     */
    public final int order;
    public final int columnIndex;

    /**
     * The column index comes first here, but the field order in the class is the reverse.
     */
    public CommentComparator(int columnIndex, int order) {
        this.order = order;
        this.columnIndex = columnIndex;
    }

    @Override
    public final int compare(Object first, Object second) {
        int variant = this.order;
        int column = this.columnIndex;
        // Both arguments must be XSSFComment instances, or the casts throw ClassCastException
        // before any comparison runs.
        XSSFComment firstComment = (XSSFComment) first;
        XSSFComment secondComment = (XSSFComment) second;
        switch (variant) {
            case 0:
                return XSSFSheet.J0(column, firstComment, secondComment);
            default:
                return XSSFSheet.Y(column, firstComment, secondComment);
        }
    }
}
