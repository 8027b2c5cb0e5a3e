package campo;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Turns what is typed into upper case (a vehicle plate).
 */
public class UpperCaseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String trecho = source.subSequence(start, end).toString();
        String maiusculo = trecho.toUpperCase();
        return maiusculo.equals(trecho) ? null : maiusculo;
    }
}
