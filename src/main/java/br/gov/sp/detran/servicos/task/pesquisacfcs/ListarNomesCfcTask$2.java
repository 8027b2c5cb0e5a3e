/*
 * A second TypeToken for RetornoNomesCFC, with the same captured type as $1.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoNomesCFC;

import com.google.gson.reflect.TypeToken;

class ListarNomesCfcTask$2 extends TypeToken<RetornoNomesCFC> {
}
