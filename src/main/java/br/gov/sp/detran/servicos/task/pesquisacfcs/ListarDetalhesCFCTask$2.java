/*
 * A second TypeToken for RetornoDetalhesCFC, capturing the same type as ListarDetalhesCFCTask$1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import com.google.gson.reflect.TypeToken;

class ListarDetalhesCFCTask$2 extends TypeToken<RetornoDetalhesCFC> {
    public ListarDetalhesCFCTask$2() {
    }
}
