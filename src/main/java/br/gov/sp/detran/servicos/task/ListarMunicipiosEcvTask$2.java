/*
 * Same capture of RetornoMunicipiosEcv as a TypeToken; getType() gives Gson the parse target.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoMunicipiosEcv;

import com.google.gson.reflect.TypeToken;

class ListarMunicipiosEcvTask$2 extends TypeToken<RetornoMunicipiosEcv> {
    public ListarMunicipiosEcvTask$2() {
    }
}
