package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.LoginDevice;

/**
 * Told the answer of the device logout that a task sent for the logged user.
 */
public interface LogoutListener {

    void onLogoutResult(LoginDevice loginDevice);
}
