/*
 * Another TypeToken for RetornoCFCs, capturing the same type as ListarCFCsPorNomeTask$1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;

import com.google.gson.reflect.TypeToken;

class ListarCFCsPorNomeTask$2 extends TypeToken<RetornoCFCs> {
    public ListarCFCsPorNomeTask$2() {
    }
}
