/*
 * Gives Gson the full type NomeInfratorRetorno so it can read JSON into that class.
 */
package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;

import com.google.gson.reflect.TypeToken;

class BuscarNomeInfratorTask$3 extends TypeToken<NomeInfratorRetorno> {
}
