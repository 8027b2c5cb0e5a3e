/*
 * Clears the input error of one address field while the user types, so a validation message goes
 * away as soon as that field is edited. Which field is fixed by the index the watcher is built
 * with, so each field needs its own watcher.
 */
package x0;

import android.text.Editable;
import android.text.TextWatcher;

import br.gov.sp.detran.consultas.activity.SegundaViaCnhCadastroEnderecoActivity;

/**
 * SegundaViaCnhCadastroEnderecoActivity's fields (a merged watcher): typing in a field clears its
 * layout's error (0 CEP, 1 street, 2 number, 3 district, 4 complement).
 */
public final class FieldWatcher implements TextWatcher {

    private final SegundaViaCnhCadastroEnderecoActivity tela;
    /**
     * 0 to 4 pick the layout; any other value makes afterTextChanged clear nothing.
     */
    private final int campo;

    public FieldWatcher(SegundaViaCnhCadastroEnderecoActivity tela, int campo) {
        this.tela = tela;
        this.campo = campo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, empty text included, and clears the error again even when none is
        // shown.
        switch (campo) {
            case 0: tela.cepLayout.setError(null); break;
            case 1: tela.streetLayout.setError(null); break;
            case 2: tela.numberLayout.setError(null); break;
            case 3: tela.neighborhoodLayout.setError(null); break;
            case 4: tela.complementLayout.setError(null); break;
        }
    }
}
