package callback;

import br.gov.sp.detran.servicos.model.Informativo;

/**
 * Told the informativo (the notice the older home shows on opening) that a search brought, or
 * null when none came.
 */
public interface InformativoCallback {

    void handleInformativo(Informativo informativo);
}
