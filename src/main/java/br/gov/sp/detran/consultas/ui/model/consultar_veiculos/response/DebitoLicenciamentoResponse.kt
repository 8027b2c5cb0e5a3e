/*
 * Names the Response shape for licensing debit queries, pairing a Veiculo list with
 * DebitoLicenciamentoResponseMeta.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

typealias DebitoLicenciamentoResponse = Response<List<Veiculo>, DebitoLicenciamentoResponseMeta>
