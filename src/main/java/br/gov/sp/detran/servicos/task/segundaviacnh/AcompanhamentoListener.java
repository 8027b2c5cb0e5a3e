package br.gov.sp.detran.servicos.task.segundaviacnh;

import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento;

/**
 * Told the server's answer on a 2nd-copy request's tracking.
 */
public interface AcompanhamentoListener {

    void onTaskComplete(Acompanhamento acompanhamento);
}
