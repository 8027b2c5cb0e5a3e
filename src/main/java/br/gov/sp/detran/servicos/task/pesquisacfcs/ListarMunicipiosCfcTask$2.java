/*
 * A second TypeToken for RetornoMunicipiosCFC, with the same captured type as $1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoMunicipiosCFC;

import com.google.gson.reflect.TypeToken;

class ListarMunicipiosCfcTask$2 extends TypeToken<RetornoMunicipiosCFC> {
}
