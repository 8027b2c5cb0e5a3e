/*
 * Names the Response shape for IPVA debit queries: a Veiculo list plus DebitoIPVAResponseMeta.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

typealias DebitoIPVAResponse = Response<List<Veiculo>, DebitoIPVAResponseMeta>
