/*
 * Gson TypeToken subclass capturing RetornoDashboardAtulizarDados, using the implicit default
 * constructor.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import br.gov.sp.detran.servicos.model.dashboard.RetornoDashboardAtulizarDados;

import com.google.gson.reflect.TypeToken;

class RetornoDashboardAtualizarDadosTask$1 extends TypeToken<RetornoDashboardAtulizarDados> {

}
