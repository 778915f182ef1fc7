/*
 * Helpers for spreadsheet-style dates: they convert a serial day number to a Date, decide whether
 * a number format shows a date, and parse date text with a given or inferred pattern. Two
 * ThreadLocal maps cache format verdicts and SimpleDateFormat parsers, so repeated calls on one
 * thread reuse earlier work and threads never share a parser. isDateFormatMatch first strips
 * escapes and prefixes, then applies the compiled patterns in a fixed order.
 */
package com.motorola.mobiledesktop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.poi.util.LocaleUtil;
import kotlin.text.StringsKt;

public abstract class DateUtil2 {

    /**
     * Per-thread map from a format index (Short) to its cached Boolean verdict, created on first
     * use.
     */
    public static final ThreadLocal dateFormatCache;

    public static final Pattern localePrefixPattern;

    public static final Pattern colorPrefixPattern;

    /**
     * Per-thread map from pattern text to its SimpleDateFormat, kept per thread because
     * SimpleDateFormat is not thread-safe.
     */
    public static final ThreadLocal formatterCache;

    public static final Pattern dbNumPattern;

    public static final Pattern dateCharsPattern;

    public static final Pattern dateFormatPattern;

    public static final Pattern elapsedTimePattern;

    public static final Pattern cjkDatePattern;

    static {
        dateFormatCache = new ThreadLocal();
        localePrefixPattern = Pattern.compile("^\\[\\$\\-.*?\\]");
        colorPrefixPattern = Pattern.compile("^\\[[a-zA-Z]+\\]");
        formatterCache = new ThreadLocal();
        dbNumPattern = Pattern.compile("^\\[DBNum(1|2|3)\\]");
        dateCharsPattern = Pattern.compile("[yYmMdDhHsS]");
        dateFormatPattern = Pattern.compile("^[\\[\\]yYmMdDhHsS\\-T/年月日,. :\"\\\\]+0*[ampAMP/]*$");
        elapsedTimePattern = Pattern.compile("^\\[([hH]+|[mM]+|[sS]+)\\]");
        cjkDatePattern = Pattern.compile("(年|月|日|时|分|秒)+");
    }

    public static Date toJavaDate(double date, boolean use1904windowing) {
        int startYear;
        Date startDate = null;
        // Negative serial values (and NaN) have no date
        if (!(date > -Double.MIN_VALUE)) {
            return startDate;
        }
        // Whole days come from the floor, and the time of day is scaled with 86,400,000
        // milliseconds per day.
        int day = (int) Math.floor(date);
        int millisecsInDay = (int) StringUtils4.scaleFraction(date, day, 8.64E7d, 0.5d);
        Calendar calStart = LocaleUtil.getLocaleCalendar();
        if (use1904windowing) {
            startYear = 1904;
            day++;
        } else {
            startYear = 1900;
            // Skips the non-existent 29 February 1900
            if (day >= 61) {
                day--;
            }
        }
        // Day-of-month values past January roll forward into later months, so the day count alone
        // places the date within the start year.
        calStart.set(startYear, 0, day, 0, 0, 0);
        calStart.set(14, millisecsInDay);
        if (calStart.get(14) == 0) {
            calStart.clear(14);
        }
        // Adding 499 ms and then clearing the field rounds to the nearest second with halves going
        // down: .600 moves to the next second, while .500 stays.
        calStart.add(14, 499);
        calStart.clear(14);
        if (calStart != null) {
            startDate = calStart.getTime();
        }
        return startDate;
    }

    public static boolean isDateFormat(Short numFmt, String formatString) {
        boolean isDate;
        // A null index returns false before the cache is touched, so null is never stored.
        if (numFmt == null) {
            return false;
        }
        ThreadLocal threadLocal = dateFormatCache;
        Map map = (Map) threadLocal.get();
        if (map == null) {
            map = ActivityHelper.createMap();
            threadLocal.set(map);
        } else {
            // The cache key is only the index, so a later call with the same index but a different
            // format string gets the first verdict.
            Boolean cachedIsADateFormat = (Boolean) map.get(numFmt);
            if (cachedIsADateFormat != null) {
                return cachedIsADateFormat.booleanValue();
            }
        }
        short formatIndex = numFmt.shortValue();
        // Built-in indexes 14–22 and 45–47 count as dates without looking at formatString, and
        // every other index goes to the pattern test.
        switch (formatIndex) {
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 45:
            case 46:
            case 47:
                isDate = true;
                break;
            default:
                isDate = isDateFormatMatch(formatString);
                break;
        }
        map.put(numFmt, isDate);
        return isDate;
    }

    private static boolean isDateFormatMatch(String format) {
        boolean matched = false;
        if (StringsKt.isBlank(format)) {
            return false;
        }
        // The first pass drops a backslash that comes before a space, a backslash, '-', ',' or
        // '.', and keeps the escaped character. It also removes each ';@' pair whole, and a
        // trailing backslash is kept.
        int len = format.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char ch = format.charAt(i);
            if (i < len - 1) {
                char nc = format.charAt(i + 1);
                if (ch != '\\') {
                    if (ch == ';' && nc == '@') {
                        i++;
                        continue;
                    }
                } else if (nc == ' ' || nc == '\\' || nc == '-' || nc == ',' || nc == '.') {
                    continue;
                }
            }
            sb.append(ch);
        }
        format = sb.toString();
        // Only a string that is exactly one bracketed run of h, m or s, such as [hh], counts as
        // elapsed time.
        if (elapsedTimePattern.matcher(format).matches()) {
            return true;
        }
        // Each prefix pattern is anchored at the start, so at most one leading [DBNumN], then one
        // [$-...] tag, then one colour such as [Red] is removed, in that order.
        String format2 = dbNumPattern.matcher(format).replaceAll("");
        String format3 = localePrefixPattern.matcher(format2).replaceAll("");
        String format4 = colorPrefixPattern.matcher(format3).replaceAll("");
        // Code 59 is ';'. A separator that is neither first nor last keeps only the first section,
        // so m/d/yy;[Red]m/d is tested as m/d/yy.
        int separatorIndex = format4.indexOf(59);
        if (separatorIndex > 0 && separatorIndex < format4.length() - 1) {
            format4 = format4.substring(0, separatorIndex);
        }
        // A date letter must be present, and the string must then either match the date character
        // set in full or contain a CJK unit such as 年.
        if (dateCharsPattern.matcher(format4).find()) {
            if (dateFormatPattern.matcher(format4).matches()) {
                return true;
            }
            if (cjkDatePattern.matcher(format4).find()) {
                matched = true;
            }
        }
        return matched;
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        if (StringsKt.isBlank(pattern)) {
            pattern = dateFormatFor(date);
        }
        ThreadLocal threadLocal = formatterCache;
        Map map = (Map) threadLocal.get();
        if (map == null) {
            map = new HashMap();
            threadLocal.set(map);
        } else {
            SimpleDateFormat dateFormat1 = (SimpleDateFormat) map.get(pattern);
            if (dateFormat1 != null) {
                return dateFormat1.parse(date);
            }
        }
        // The formatter is cached before parsing, so it stays cached even when this first parse
        // throws ParseException.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(pattern);
        map.put(pattern, dateFormat2);
        return dateFormat2.parse(date);
    }

    public static String dateFormatFor(String date) {
        // Only the length matters, apart from a '-' check at 16 and 19 characters. Ten characters
        // always map to yyyy-MM-dd, 14 and 17 map to the compact forms, and any other length
        // throws.
        int length = date.length();
        if (length != 10) {
            if (length != 14) {
                if (length != 16) {
                    if (length != 17) {
                        if (length != 19) {
                            throw new IllegalArgumentException("can not find date format for：".concat(date));
                        }
                        if (date.contains("-")) {
                            return "yyyy-MM-dd HH:mm:ss";
                        }
                        return "yyyy/MM/dd HH:mm:ss";
                    }
                    return "yyyyMMdd HH:mm:ss";
                }
                if (date.contains("-")) {
                    return "yyyy-MM-dd HH:mm";
                }
                return "yyyy/MM/dd HH:mm";
            }
            return "yyyyMMddHHmmss";
        }
        return "yyyy-MM-dd";
    }
}
