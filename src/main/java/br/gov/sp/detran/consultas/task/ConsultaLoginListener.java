package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.RegisterDevice;

/**
 * Told the answer of the device registration that a task sent.
 */
public interface ConsultaLoginListener {

    void onRegisterDeviceResult(RegisterDevice registerDevice);
}
