package br.com.tordevex.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public enum DateType {
        YEAR_MONTH_DAY("yyyy-MM-dd"),
        /**
         * Weekday and month names follow the default locale; 'de' is quoted so it is kept as
         * literal text.
         */
        WEEK_DAY_MONTH_YEAR("EEEE, dd 'de' MMMM 'de' yyyy"),
        LIST_NOTE_PATTERN("dd/MM/yyyy - HH:mm"),
        CHAT_PATTERN("yyyy-MM-dd HH:mm:ss"),
        COMPLETE_PATTERN("yyyy-MM-dd - HH:mm:ss");

        String format;

        DateType(String format) {
            this.format = format;
        }
    }

    /**
     * Returns a converted Date object into a String that represents it on the
     * <code>newPattern</code>. The conversion is done based on the <code>oldPattern</code>
     * of the given date.
     * @param dateStr The string date
     * @param oldPattern The pattern that the string date is formatted
     * @param newPattern The pattern that the return is going to be formatted
     * @return A non-null string representation of a date formatted as <code>newPattern</code>
     */
    public static String convertDate(String dateStr, DateType oldPattern, DateType newPattern){
        // Any parse or format error prints the stack trace and yields an empty string, never null.
        // A YEAR_MONTH_DAY input converted to LIST_NOTE_PATTERN shows 00:00 as the time.
        SimpleDateFormat sdf = null;
        String dateStrFinal = "";
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe.
            sdf = new SimpleDateFormat(oldPattern.format);
            Date date = sdf.parse(dateStr);
            sdf = new SimpleDateFormat(newPattern.format);
            dateStrFinal = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStrFinal;
    }

}
