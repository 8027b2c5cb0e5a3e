/*
 * Gives Gson the full type MultaRetorno so it can read JSON into that class.
 */
package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.MultaRetorno;

import com.google.gson.reflect.TypeToken;

class ListarMultasTask$2 extends TypeToken<MultaRetorno> {
}
