/*
 * Holds TypeEnum and SubTypeEnum selections plus placa and renavam strings; every field is
 * nullable and defaults to null.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.SubTypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum

data class Data(
    val type: TypeEnum? = null,
    val subType: SubTypeEnum? = null,
    val placa: String? = null,
    val renavam: String? = null
)
