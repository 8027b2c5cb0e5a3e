package util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date form the consultation screens show and read: dd/MM/yyyy.
 */
public class DateFormatter {

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat FORMATO_DATA = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Formats a date picker's choice; its months count from 0, so (2020, 0, 5) gives "05/01/2020".
     */
    @SuppressLint("DefaultLocale")
    public static String format(int ano, int mes, int dia) {
        return String.format("%02d/%02d/%04d", dia, mes + 1, ano);
    }

    public static String formatarData(Date data) {
        return data == null ? null : FORMATO_DATA.format(data);
    }

    /**
     * A date the older services send as epoch milliseconds (the driver indication's fines).
     */
    public static String formatDate(Long data) {
        return FORMATO_DATA.format(new Date(data));
    }
}
