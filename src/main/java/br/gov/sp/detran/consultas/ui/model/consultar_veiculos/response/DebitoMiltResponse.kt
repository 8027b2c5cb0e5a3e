/*
 * Names the Response shape for Milt debit queries: a Veiculo list plus DebitoMiltResponseMeta.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

typealias DebitoMiltResponse = Response<List<Veiculo>, DebitoMiltResponseMeta>
