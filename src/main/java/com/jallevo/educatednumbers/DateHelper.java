/*
 * Formats stored ISO dates for display and produces today's date in the stored form.
 */
package com.jallevo.educatednumbers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;

/** Draw dates, stored as yyyy-MM-dd. */
public class DateHelper {
    public static String formatDate(String date) {
        try {
            // Shown in the default locale's medium style; text that is not an ISO yyyy-MM-dd date
            // is returned unchanged.
            return LocalDate.parse(date).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        } catch (DateTimeParseException e) {
            return date;
        }
    }

    public static String today() {
        return LocalDate.now().toString();
    }
}
