package util;

import android.widget.TextView;

/**
 * Compares a field's text with a given text, as typed (blanks count).
 */
public class TextoUtil {

    public static boolean textoIgual(TextView campo, String texto) {
        return campo.getText().toString().equals(texto);
    }
}
