/*
 * Subclasses Gson's TypeToken so getType() yields RetornoAutenticadorCep for parsing the JSON
 * response.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoAutenticadorCep;

import com.google.gson.reflect.TypeToken;

class AutenticadorCepTask$1 extends TypeToken<RetornoAutenticadorCep> {
    public AutenticadorCepTask$1() {
    }
}
