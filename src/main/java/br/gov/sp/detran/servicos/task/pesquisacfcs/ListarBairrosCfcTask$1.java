/*
 * Gson TypeToken subclass capturing RetornoBairrosCFC so Gson can read the generic type at
 * runtime.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoBairrosCFC;

import com.google.gson.reflect.TypeToken;

class ListarBairrosCfcTask$1 extends TypeToken<RetornoBairrosCFC> {
    public ListarBairrosCfcTask$1() {
    }
}
