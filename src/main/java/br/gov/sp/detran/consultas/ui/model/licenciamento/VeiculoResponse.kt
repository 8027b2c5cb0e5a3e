/*
 * Wraps a list of Veiculo records as a BasicResponse subtype.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.util.ArrayList

data class VeiculoResponse(val result: ArrayList<Veiculo>) : BasicResponse()
