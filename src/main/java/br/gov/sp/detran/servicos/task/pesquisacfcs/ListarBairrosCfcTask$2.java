/*
 * A second TypeToken for RetornoBairrosCFC; it captures the same type as ListarBairrosCfcTask$1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoBairrosCFC;

import com.google.gson.reflect.TypeToken;

class ListarBairrosCfcTask$2 extends TypeToken<RetornoBairrosCFC> {
    public ListarBairrosCfcTask$2() {
    }
}
