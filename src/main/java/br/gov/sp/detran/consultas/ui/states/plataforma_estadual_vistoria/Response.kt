/*
 * Groups the flow's request results and derived artifacts into one immutable value. Every field
 * defaults to null, which means that result is not available yet.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

import androidx.compose.ui.graphics.ImageBitmap

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarDocumentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResponse

import java.io.File

data class Response(
    val vistoria: ValidarVeiculoVistoriaResponse? = null,
    val cobranca: GerarCobrancaResponse? = null,
    val qrCode: ImageBitmap? = null,
    val documentFile: File? = null,
    val cobrancaStatus: StatusQrCodeResponse? = null,
    val documento: GerarDocumentoResponse? = null
)
