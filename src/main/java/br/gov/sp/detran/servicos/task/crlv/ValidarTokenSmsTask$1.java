/*
 * Gson TypeToken subclass whose type argument gives Gson RetornoValidarTokenCrlv as its parse
 * target.
 */
package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoValidarTokenCrlv;

import com.google.gson.reflect.TypeToken;

class ValidarTokenSmsTask$1 extends TypeToken<RetornoValidarTokenCrlv> {
    public ValidarTokenSmsTask$1() {
    }
}
