/*
 * Maps each status to the label, text colour and background colour shown for it. borderColor stays
 * null for every constant, since none passes a fourth argument.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import androidx.compose.ui.graphics.Color
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700

/**
 * Colours come from the app theme, except FINALIZADO's background, which is plain white.
 */
enum class StatusApi(
    val label: String,
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color? = null
) {
    TODOS("Todos", neutral800, neutral100),
    ATIVO("EM ABERTO", brand600, info400),
    EM_ANDAMENTO("EM USO", warning700, warning400),
    FINALIZADO("UTILIZADO", neutral800, Color.White),
    EXPIRADO("VENCIDO", error600, error400),
    RESTITUICAO_EM_ANALISE("RESTITUIÇÃO EM ANÁLISE", warning700, warning400),
    /**
     * Shares its label and colours with RESTITUICAO_EM_ANALISE, so the two render alike and only
     * the constant itself tells them apart.
     */
    RESTITUICAO_EM_PROCESSO("RESTITUIÇÃO EM ANÁLISE", warning700, warning400),
    RESTITUIDO("RESTITUÍDO", success600, success400)
}
