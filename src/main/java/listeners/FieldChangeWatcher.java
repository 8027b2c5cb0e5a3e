/*
 * Clears one validation error of the 2nd-copy CNH form whenever its field's text changes. The
 * index given at construction picks the layout, so each field needs its own instance.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import br.gov.sp.detran.consultas.activity.SegundaViaCNH1Activity;

/**
 * SegundaViaCNH1Activity's fields (a merged watcher): typing in a field clears its layout's error
 * (0 issue date, 1 document, 2 number, 3 area code, 4 phone, 5 e-mail, 6 CNH number, 7 birth date).
 */
public final class FieldChangeWatcher implements TextWatcher {

    private final SegundaViaCNH1Activity tela;
    private final int campo;

    public FieldChangeWatcher(SegundaViaCNH1Activity tela, int campo) {
        this.tela = tela;
        this.campo = campo;
    }

    /**
     * Required by TextWatcher but unused; only the state after the edit matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after any change, typed or set by code such as a picker's setText, so an error from
     * solicitar goes away once the field changes; an index outside 0 to 7 does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        switch (campo) {
            case 0: tela.issueDateLayout.setError(null); break;
            case 1: tela.documentLayout.setError(null); break;
            case 2: tela.numberLayout.setError(null); break;
            case 3: tela.phoneAreaCodeLayout.setError(null); break;
            case 4: tela.phoneNumberLayout.setError(null); break;
            case 5: tela.emailLayout.setError(null); break;
            case 6: tela.cnhNumberLayout.setError(null); break;
            case 7: tela.dateLayout.setError(null); break;
        }
    }
}
