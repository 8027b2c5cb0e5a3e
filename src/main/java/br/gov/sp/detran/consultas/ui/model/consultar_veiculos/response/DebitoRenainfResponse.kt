/*
 * Names the Response shape for Renainf debit queries, pairing a Veiculo list with
 * DebitoRenainfResponseMeta.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

typealias DebitoRenainfResponse = Response<List<Veiculo>, DebitoRenainfResponseMeta>
