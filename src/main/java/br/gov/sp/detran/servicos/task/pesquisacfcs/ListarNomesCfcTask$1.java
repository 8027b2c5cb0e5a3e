/*
 * Gson TypeToken subclass for RetornoNomesCFC, relying on the implicit default constructor.
 */
package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoNomesCFC;

import com.google.gson.reflect.TypeToken;

class ListarNomesCfcTask$1 extends TypeToken<RetornoNomesCFC> {
}
