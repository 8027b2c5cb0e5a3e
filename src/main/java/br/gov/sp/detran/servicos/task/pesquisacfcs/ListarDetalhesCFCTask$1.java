/*
 * Gson TypeToken subclass whose type argument tells Gson to build a RetornoDetalhesCFC.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import com.google.gson.reflect.TypeToken;

class ListarDetalhesCFCTask$1 extends TypeToken<RetornoDetalhesCFC> {
    public ListarDetalhesCFCTask$1() {
    }
}
