/*
 * Gson TypeToken that records RetornoBairrosEcv as the target type for fromJson.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoBairrosEcv;

import com.google.gson.reflect.TypeToken;

class ListarBairrosEcvTask$1 extends TypeToken<RetornoBairrosEcv> {
    public ListarBairrosEcvTask$1() {
    }
}
