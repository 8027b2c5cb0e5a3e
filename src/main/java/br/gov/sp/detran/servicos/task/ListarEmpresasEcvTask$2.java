/*
 * Same capture of RetornoEmpresasEcv as a TypeToken; getType() gives Gson the parse target.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;

import com.google.gson.reflect.TypeToken;

class ListarEmpresasEcvTask$2 extends TypeToken<RetornoEmpresasEcv> {
    public ListarEmpresasEcvTask$2() {
    }
}
