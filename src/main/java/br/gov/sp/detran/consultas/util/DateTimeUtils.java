package br.gov.sp.detran.consultas.util;

/**
 * Date forms of the oldest screens.
 */
public class DateTimeUtils {

    /**
     * A date picked on a DatePicker (month counted from zero) as dd/MM/yyyy, the form the older
     * services take; e.g. 1990, 2, 5 gives "05/03/1990".
     */
    public static String formatDateFromDatePicker(int year, int month, int day) {
        return String.format("%02d/%02d/%04d", day, month + 1, year);
    }
}
