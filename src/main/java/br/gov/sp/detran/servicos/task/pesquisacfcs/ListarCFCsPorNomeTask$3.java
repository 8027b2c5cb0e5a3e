/*
 * A third TypeToken for RetornoCFCs; its captured type matches ListarCFCsPorNomeTask$1 and $2.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;

import com.google.gson.reflect.TypeToken;

class ListarCFCsPorNomeTask$3 extends TypeToken<RetornoCFCs> {
    public ListarCFCsPorNomeTask$3() {
    }
}
