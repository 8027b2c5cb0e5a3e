/*
 * A third TypeToken for RetornoCFCs, identical in captured type to
 * ListarCFCsPorPraticoTeoricoTask$1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;

import com.google.gson.reflect.TypeToken;

class ListarCFCsPorPraticoTeoricoTask$3 extends TypeToken<RetornoCFCs> {
    public ListarCFCsPorPraticoTeoricoTask$3() {
    }
}
