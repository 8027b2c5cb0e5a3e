package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.mock

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCode
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeBody
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeData
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeResult

/**
 * status is read from StatusQrCode.AGUARDANDO_PAGAMENTO.value rather than written as a literal, so
 * it follows that enum. id must match cobrancaMock so both describe one charge.
 */
val cobrancaStatusMock = StatusQrCodeResponse(
    result = StatusQrCodeResult(
        success = true,
        message = "Status do QR Code consultado com sucesso",
        correlationId = "b7e2c9a1-1234-4f6a-9abc-abcdef987654",
        data = StatusQrCodeData(
            process = "STATUS_QRCODE",
            body = StatusQrCodeBody(
                id = "CBR987654321",
                status = StatusQrCode.AGUARDANDO_PAGAMENTO.value
            )
        )
    )
)
