package com.jallevo.educatednumbers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draw dates: stored as yyyy-MM-dd, shown in the user's format.
 */
public class DateHelper {
    private static final SimpleDateFormat STORED = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The stored date in the user's medium format, or as given when it is not a stored date.
     */
    public static String formatDate(String date) {
        try {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(STORED.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String today() {
        return STORED.format(new Date());
    }
}
