package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

/**
 * One observation of a CNH record certificate: the same tipo/descricao pair as a CNH certificate's
 * (tipo "1" goes to the authenticity text, tipo "2" to its own line).
 */
@Keep
public class ObservacaoProntuarioCnh extends ObservacaoCertidaoProntuarioCnh {
}
