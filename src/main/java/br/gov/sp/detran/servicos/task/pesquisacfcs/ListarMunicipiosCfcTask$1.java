/*
 * Gson TypeToken subclass for RetornoMunicipiosCFC, relying on the implicit default constructor.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoMunicipiosCFC;

import com.google.gson.reflect.TypeToken;

class ListarMunicipiosCfcTask$1 extends TypeToken<RetornoMunicipiosCFC> {
}
