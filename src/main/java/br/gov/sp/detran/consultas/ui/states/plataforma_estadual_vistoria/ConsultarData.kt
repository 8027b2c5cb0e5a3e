/*
 * Holds the selected ProcessType and its OthersProcessType subtype; both stay null until a
 * selection is copied in.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.OthersProcessType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.ProcessType

data class ConsultarData(
    val type: ProcessType? = null,
    val subType: OthersProcessType? = null
)
