package prontuario;

import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

/**
 * Told of a certificate chosen in the validation history. A screen that only hosts the list leaves
 * the choice to the list's own listener.
 */
public interface ItemSelectionListener {

    default void onItemSelected(RetornoProntuarioCnh item) {
    }
}
