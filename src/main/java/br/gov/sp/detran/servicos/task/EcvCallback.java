package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoBairrosEcv;
import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;
import br.gov.sp.detran.servicos.model.RetornoMunicipiosEcv;

/**
 * Receives, on the main thread, what an EcvTask fetched; a null result means the request failed.
 */
public interface EcvCallback {

    void onMunicipiosResult(RetornoMunicipiosEcv result);

    void onBairrosResult(RetornoBairrosEcv result);

    void onEmpresasResult(RetornoEmpresasEcv result);
}
