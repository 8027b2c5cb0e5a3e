/*
 * Gson TypeToken whose getType() gives Pesquisa as the target for fromJson.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.Pesquisa;

import com.google.gson.reflect.TypeToken;

class NewBuscarMultasTask$1 extends TypeToken<Pesquisa> {
    public NewBuscarMultasTask$1() {
    }
}
