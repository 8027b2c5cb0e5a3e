package br.gov.sp.detran.consultas.task;

import V0.CepResult;

/**
 * Receives the addresses of a CEP lookup.
 */
public interface AutenticadorCepCallback {

    void onCepResult(CepResult result);
}
