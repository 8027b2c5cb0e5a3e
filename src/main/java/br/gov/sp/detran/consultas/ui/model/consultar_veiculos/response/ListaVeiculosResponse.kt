/*
 * Names the vehicle-list Response, a Veiculo list with a ListaVeiculosResponseMeta; mockVeiculos
 * is declared with this exact type.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

typealias ListaVeiculosResponse = Response<List<Veiculo>, ListaVeiculosResponseMeta>
