/*
 * Keeps the generic type List<Multa>, which erasure would otherwise hide, so Gson can build the
 * list.
 */
package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.Multa;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListarMultasTask$1 extends TypeToken<List<Multa>> {
}
