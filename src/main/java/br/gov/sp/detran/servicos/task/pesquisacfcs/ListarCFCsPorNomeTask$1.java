/*
 * Gson TypeToken subclass capturing RetornoCFCs as the target type for JSON parsing.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;

import com.google.gson.reflect.TypeToken;

class ListarCFCsPorNomeTask$1 extends TypeToken<RetornoCFCs> {
    public ListarCFCsPorNomeTask$1() {
    }
}
