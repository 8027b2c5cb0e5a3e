/*
 * Holds List<Cep> as a Gson type token, so the element type survives erasure.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.servicos.model.cadastroportal.Cep;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CepTask$1 extends TypeToken<List<Cep>> {
    public CepTask$1() {
    }
}
