package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Set;

/**
 * Rewrites editText by mask as the user types: the mask's fixed characters (neither '#' nor '*',
 * kept in fixedChars by the caller) are put in place, the typed ones fill '#' and '*' in order,
 * and what goes past the mask is dropped. previousText is the last text written.
 */
public class MaskedTextWatcher implements TextWatcher {

    public Set<String> fixedChars;
    public String previousText;
    public String mask;
    public EditText editText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String texto = s.toString();
        if (texto.equals(previousText)) return;
        StringBuilder digitado = new StringBuilder();
        for (int i = 0; i < texto.length(); i++) {
            String c = String.valueOf(texto.charAt(i));
            if (!fixedChars.contains(c)) digitado.append(c);
        }
        StringBuilder formatado = new StringBuilder();
        int j = 0;
        for (int i = 0; i < mask.length() && j < digitado.length(); i++) {
            char m = mask.charAt(i);
            formatado.append(m == '#' || m == '*' ? digitado.charAt(j++) : m);
        }
        previousText = formatado.toString();
        if (!previousText.equals(texto)) {
            editText.setText(previousText);
            editText.setSelection(previousText.length());
        }
    }
}
