package br.gov.sp.detran.servicos.task.laudovistoria;

import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

/**
 * Told the answer of an inspection report search.
 */
public interface LaudoVistoriaListener {

    void onLaudoVistoriaResult(RetornoLaudoVistoria retornoLaudoVistoria);
}
