/*
 * Gson TypeToken subclass capturing RetornoGerarSmsCrlv as the target type for JSON
 * deserialization.
 */
package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoGerarSmsCrlv;

import com.google.gson.reflect.TypeToken;

class GerarTokenSmsTask$1 extends TypeToken<RetornoGerarSmsCrlv> {
    public GerarTokenSmsTask$1() {
    }
}
