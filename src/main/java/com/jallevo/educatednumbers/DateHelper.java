package com.jallevo.educatednumbers;

import java.time.LocalDate;

/** Draw dates: stored as yyyy-MM-dd, shown in the user's format. */
public class DateHelper {
    public static String formatDate(String date) {
        try {
            return LocalDate.parse(date).format(java.time.format.DateTimeFormatter.ofLocalizedDate(java.time.format.FormatStyle.MEDIUM));
        } catch (java.time.format.DateTimeParseException e) {
            return date;
        }
    }

    public static String today() {
        return LocalDate.now().toString();
    }
}
