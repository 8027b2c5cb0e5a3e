/*
 * Gson TypeToken subclass capturing RetornoPontuacao as the type Gson builds from JSON.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import br.gov.sp.detran.servicos.model.dashboard.RetornoPontuacao;

import com.google.gson.reflect.TypeToken;

class RetornoPontuacaoTask$1 extends TypeToken<RetornoPontuacao> {
    public RetornoPontuacaoTask$1() {
    }
}
