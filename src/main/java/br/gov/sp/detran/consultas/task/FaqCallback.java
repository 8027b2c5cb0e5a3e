package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.FAQ;

/**
 * Receives, on the main thread, the FAQ a LoadEnderecosTask fetched (null when nothing came back).
 */
public interface FaqCallback {

    void onFaqLoaded(FAQ faq);
}
