package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.Usuario;

/**
 * Told the answer of the user's sign-in on the older server (EcvTask made with a Usuario): codigo 0
 * with the session token in senha, or null when the request failed.
 */
public interface UsuarioCallback {

    void onUsuarioResult(Usuario usuario);
}
