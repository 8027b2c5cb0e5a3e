package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.mock

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaData
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaPaymentData
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaResult

/**
 * Shares id CBR987654321 with cobrancaStatusMock and valorTotal 189.90 with the tarifa in
 * vistoriaMock, so a flow chaining these responses sees one consistent charge. Change the matching
 * values together.
 */
val cobrancaMock = GerarCobrancaResponse(
    GerarCobrancaResult(
        success = true,
        message = "Cobrança gerada com sucesso",
        correlationID = "a1b2c3d4-5678-4abc-9def-123456789000",
        pevType = "PIX",
        data = GerarCobrancaData(
            process = "GERAR_COBRANCA",
            data = GerarCobrancaPaymentData(
                id = "CBR987654321",
                emv = "00020101021226890014BR.GOV.BCB.PIX2563qrcodepix.bcb.gov.br/pix/v2/cob/1234567890123456789012345204000053039865802BR5925EMPRESA TESTE LTDA6009SAO PAULO62070503***6304ABCD",
                txid = "TX123456789",
                qrCodePix = "https://api.exemplo.com/pix/qrcode/CBR987654321",
                valorTotal = 189.90,
                expiracao = 3600,
                dtExpiracao = "2026-01-21T15:30:00Z"
            )
        )
    )
)
