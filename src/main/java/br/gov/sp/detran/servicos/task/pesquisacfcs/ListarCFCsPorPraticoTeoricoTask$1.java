/*
 * Gson TypeToken subclass capturing RetornoCFCs, the same target type as the name-search tokens.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;

import com.google.gson.reflect.TypeToken;

class ListarCFCsPorPraticoTeoricoTask$1 extends TypeToken<RetornoCFCs> {
    public ListarCFCsPorPraticoTeoricoTask$1() {
    }
}
